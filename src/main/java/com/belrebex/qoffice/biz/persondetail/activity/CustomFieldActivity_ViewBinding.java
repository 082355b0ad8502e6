/*
 * Attaches CustomFieldActivity's five view fields and its two click methods to a root view. The
 * constructor finds each required view by id, assigns it to the target and wires debounced
 * listeners for save and delete, while unbind clears the fields and the listeners.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.hbcy.R;

public class CustomFieldActivity_ViewBinding implements Unbinder {
    private CustomFieldActivity target;

    private View saveBtnView;
    private View iconDelView;

    public CustomFieldActivity_ViewBinding(final CustomFieldActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the saveBtn field and the onViewClicked listener, and the cast
        // checks that the view really is a TextView.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleTopBar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", NoneEmojiEditText.class);
        // The view variable is reused here, and iconDelView keeps the reference that unbind needs
        // to detach this listener.
        view = Utils.findRequiredView(source, R.id.icon_del, "field 'iconDel' and method 'onDelClicked'");
        target.iconDel = Utils.castView(view, R.id.icon_del, "field 'iconDel'", ImageView.class);
        iconDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelClicked();
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomFieldActivity target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;
        target.titleBar = null;
        target.etName = null;
        target.iconDel = null;
        target.tipTv = null;

        // Listeners are removed through the kept view references, because the target's fields have
        // just been nulled.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        iconDelView.setOnClickListener(null);
        iconDelView = null;
    }
}
