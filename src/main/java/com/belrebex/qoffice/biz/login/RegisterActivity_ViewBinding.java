/*
 * Connects RegisterActivity's view fields to the inflated layout and routes clicks on the submit
 * button to complete; unbind undoes both. The superclass binding runs first, so the base
 * activity's fields are bound before these ones.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class RegisterActivity_ViewBinding extends CodeBaseActivity_ViewBinding {
    /**
     * Held until unbind; once it is null the bindings count as cleared.
     */
    private RegisterActivity target;

    /**
     * Kept so unbind can remove the click listener without looking the view up again.
     */
    private View viewNextStep;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout, so the layout must
        // contain every bound view.
        target.mPasswordFirst = Utils.findRequiredViewAsType(source, R.id.register_passwod_1, "field 'mPasswordFirst'", EditText.class);
        target.mPasswordSecond = Utils.findRequiredViewAsType(source, R.id.register_passwod_2, "field 'mPasswordSecond'", EditText.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'mUserNameView'", EditText.class);
        target.passwordLayout = Utils.findRequiredView(source, R.id.password_layout, "field 'passwordLayout'");
        target.devide1 = Utils.findRequiredView(source, R.id.name_devide_1, "field 'devide1'");
        target.devide2 = Utils.findRequiredView(source, R.id.name_devide_2, "field 'devide2'");
        target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.display_password, "field 'mDisplayView'", SwitchButton.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTitleView'", TextView.class);
        // One lookup serves as both the mSubmitView field and the click target, so the view is
        // found once and then cast to CustomizedButton.
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.next_step, "field 'mSubmitView' and method 'complete'");
        target.mSubmitView = Utils.castView(view, com.belrebex.base.R.id.next_step, "field 'mSubmitView'", CustomizedButton.class);
        viewNextStep = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start
        // complete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complete();
            }
        });
        target.mDivideView = Utils.findRequiredView(source, com.belrebex.didi.R.id.divider, "field 'mDivideView'");
        target.redPasswordHintTv = Utils.findRequiredViewAsType(source, R.id.red_password_hint_tv, "field 'redPasswordHintTv'", TextView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of running again on already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPasswordFirst = null;
        target.mPasswordSecond = null;
        target.mUserNameView = null;
        target.passwordLayout = null;
        target.devide1 = null;
        target.devide2 = null;
        target.mDisplayView = null;
        target.mTitleView = null;
        target.mSubmitView = null;
        target.mDivideView = null;
        target.redPasswordHintTv = null;
        target.moreLayout = null;

        // Detaching the listener drops its hold on the activity, which the click callback reaches
        // through target.
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;

        // The base binding is released last, after this class's own fields and listener.
        super.unbind();
    }
}
