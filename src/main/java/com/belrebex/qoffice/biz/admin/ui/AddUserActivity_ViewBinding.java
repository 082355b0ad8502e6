/*
 * Connects an AddUserActivity to the views in its layout and detaches it again. The constructor
 * looks up each required view in the source view, stores the views in the activity's fields, and
 * attaches click listeners. The clickable rows and the submit button all call the activity's
 * onViewClicked, so that method must tell them apart by view id; the back view calls onBack. The
 * layout views are kept in this object so that unbind can remove their listeners. unbind clears
 * those fields and the activity's fields, and it may run only once per binding.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class AddUserActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AddUserActivity target;

    /**
     * The clickable views are held here so that unbind can remove their listeners. The activity
     * has no fields for them.
     */
    private View selectPhoneLayout;
    private View selectDeptLayout;
    private View addDeptLayout;
    private View permissionLayout;
    private View submitButton;
    private View backView;

    /**
     * Each lookup fails at once when its id is missing from the layout, and the quoted text names
     * the field or method involved. A layout without one of these ids therefore cannot be bound at
     * all.
     */
    public AddUserActivity_ViewBinding(AddUserActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.nameEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.name_et, "field 'nameEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.deptTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_dept_tv, "field 'deptTv'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.mEtSequence = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_sequence, "field 'mEtSequence'", EditText.class);
        target.etShortNumber = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_short_number, "field 'etShortNumber'", EditText.class);
        target.etVirtualNumber = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_virtual_number, "field 'etVirtualNumber'", EditText.class);
        // Only numberLayout is stored as a plain View, so the activity sees no narrower type for
        // it.
        target.numberLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.number_layout, "field 'numberLayout'");
        selectPhoneLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.select_phone_layout, "method 'onViewClicked'");
        // The debouncing listener drops repeat taps that arrive before the earlier tap has been
        // handled. This keeps a fast double tap from running the handler twice.
        selectPhoneLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });;
        selectDeptLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.select_dept_layout, "method 'onViewClicked'");
        selectDeptLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });;
        // Several ids share one handler, so a new clickable id needs a matching branch in
        // onViewClicked.
        addDeptLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_add_dept, "method 'onViewClicked'");
        addDeptLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });;
        permissionLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_permission, "method 'onViewClicked'");
        permissionLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });;
        submitButton = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.bt_submit, "method 'onViewClicked'");
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });;
        // The back view is the only view that goes to onBack rather than onViewClicked.
        backView = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack(view);
            }
        });;
    }

    /**
     * Clears target first, so a second call finds it null and throws IllegalStateException instead
     * of writing to a released activity.
     */
    @Override
    public void unbind() {
        AddUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.nameEt = null;
        target.phoneEt = null;
        target.deptTv = null;
        target.llContainer = null;
        target.mEtSequence = null;
        target.etShortNumber = null;
        target.etVirtualNumber = null;
        target.numberLayout = null;

        // Listeners are removed before the references are dropped. Otherwise the views would keep
        // pointing at the old activity through their listeners.
        selectPhoneLayout.setOnClickListener(null);
        selectPhoneLayout = null;
        selectDeptLayout.setOnClickListener(null);
        selectDeptLayout = null;
        addDeptLayout.setOnClickListener(null);
        addDeptLayout = null;
        permissionLayout.setOnClickListener(null);
        permissionLayout = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
