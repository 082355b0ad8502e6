/*
 * Connects AddressPacketFragment to its inflated layout. The constructor first lets the base
 * binding attach the shared views, then looks up this fragment's five views and attaches debounced
 * click listeners that call selectAddress() and save(). unbind() reverses this: it nulls the
 * fragment's fields and this binding's listeners before the base binding clears its own, and it
 * throws if it is called again.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class AddressPacketFragment_ViewBinding extends PacketBaseFragment_ViewBinding {
    private AddressPacketFragment target;

    private View viewAddressLayout;
    private View viewSave;

    public AddressPacketFragment_ViewBinding(final AddressPacketFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
        // a different type. A layout that does not match fails at bind time rather than later.
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", EditText.class);
        target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountView'", TextView.class);
        target.mGeView = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mGeView'", TextView.class);
        target.mGourpCountView = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'mGourpCountView'", TextView.class);
        // The address and save ids come from the base resource class, the same classes named in
        // the fragment's annotations.
        target.mAddressView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.address, "field 'mAddressView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_layout, "method 'selectAddress'");
        viewAddressLayout = view;
        // The debounced listener drops extra clicks that arrive within its interval, so a quick
        // double tap does not call selectAddress() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAddress();
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        AddressPacketFragment target = this.target;
        // target is cleared just below, so a second call to unbind always reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountView = null;
        target.mTotalCountView = null;
        target.mGeView = null;
        target.mGourpCountView = null;
        target.mAddressView = null;

        // Removing the listeners releases the inner classes that capture the fragment, which is
        // needed before the references are dropped.
        viewAddressLayout.setOnClickListener(null);
        viewAddressLayout = null;
        viewSave.setOnClickListener(null);
        viewSave = null;

        super.unbind();
    }
}
