/*
 * Connects the password-entry screen's layout to its activity: it finds each required view in the
 * source view, stores it in the matching field of the target, and sends clicks on four views to
 * the target's single onClick. The constructor does the binding, and unbind reverses it once. Each
 * click listener is anonymous and refers to the target, so the listeners and the stored views stay
 * paired until unbind clears both.
 */
package com.belrebex.qoffice.biz.wage.passward;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

/**
 * Keeps the target and the four clickable views so that unbind can detach exactly the listeners
 * the constructor attached.
 */
public class InputPasswardActivity_ViewBinding implements Unbinder {
    private InputPasswardActivity target;

    private View viewBack;
    private View viewTitle;
    private View viewForgetPwd;
    private View viewContainer;

    public InputPasswardActivity_ViewBinding(final InputPasswardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException that includes the description string
        // when the id is absent from the layout, so a renamed layout id fails here and not later
        // as a null field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views are only stored in fields and get no listener, so unbind nulls them but
        // has nothing to detach.
        target.inputPassword = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.input_number, "field 'inputPassword'", EditText.class);
        target.tip = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tip, "field 'tip'", TextView.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.forget_password, "field 'forgetPwd' and method 'onClick'");
        target.forgetPwd = Utils.castView(view, com.belrebex.hbcy.R.id.forget_password, "field 'forgetPwd'", TextView.class);
        viewForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The container is bound only for its click and has no target field, so only the
        // viewContainer reference keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.ll_container, "method 'onClick'");
        viewContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InputPasswardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.inputPassword = null;
        target.tip = null;
        target.forgetPwd = null;

        // Removing each listener drops the anonymous object that holds the target, so the views no
        // longer keep the activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewContainer.setOnClickListener(null);
        viewContainer = null;
    }
}
