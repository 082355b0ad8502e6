/*
 * Connects InvitingPeopleActivity's annotated fields and click handler to the views under a root
 * view, and later disconnects them. The constructor fills each field with a required lookup by id,
 * which fails when a view is absent or of the wrong type. Three views send their clicks to
 * onViewClicked through ButterKnife's debouncing listener. Those views are kept in fields only so
 * unbind can remove their listeners; unbind then clears every field it set and may run once.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

/**
 * com.belrebex.qoffice.biz.contacts
 * <p/>
 * <p/>
 * InvitingPeopleActivity_ViewBinding
 */
public class InvitingPeopleActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses it to tell whether bindings are
     * still live.
     */
    private InvitingPeopleActivity target;

    /**
     * Kept only so unbind can remove the click listener without looking the view up again.
     */
    private View viewSubmitBtn;
    private View viewSelectPhoneLayout;
    private View viewSelectDeptLayout;

    public InvitingPeopleActivity_ViewBinding(final InvitingPeopleActivity target, View source) {
        this.target = target;

        View view;
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.remarksEt = Utils.findRequiredViewAsType(source, R.id.remarks_et, "field 'remarksEt'", EditText.class);
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
        target.deptTv = Utils.findRequiredViewAsType(source, R.id.select_dept_tv, "field 'deptTv'", TextView.class);
        // The submit button is both a bound field and a click target, so it is looked up once,
        // reused as the listener's view, then cast for the field.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        viewSubmitBtn = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap on submit does not start two sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This layout and the department layout are click targets only, with no matching field on
        // the activity.
        view = Utils.findRequiredView(source, R.id.select_phone_layout, "method 'onViewClicked'");
        viewSelectPhoneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_dept_layout, "method 'onViewClicked'");
        viewSelectDeptLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InvitingPeopleActivity target = this.target;
        // A second unbind call lands here and throws, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so the repeat check holds even if a later step
        // throws.
        this.target = null;

        target.nameEt = null;
        target.phoneEt = null;
        target.remarksEt = null;
        target.titleEt = null;
        target.deptTv = null;
        target.submitBtn = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold a link back to the activity.
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
        viewSelectPhoneLayout.setOnClickListener(null);
        viewSelectPhoneLayout = null;
        viewSelectDeptLayout.setOnClickListener(null);
        viewSelectDeptLayout = null;
    }
}
