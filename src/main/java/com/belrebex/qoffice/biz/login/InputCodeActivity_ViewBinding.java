/*
 * Binds InputCodeActivity's title bar, next-step button and caution text to their fields, and
 * sends next-step clicks to next() through a debouncing listener. unbind() clears those fields and
 * the listener before the base binding is cleared.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.hbcy.R;

public class InputCodeActivity_ViewBinding extends CodeBaseActivity_ViewBinding {
    private InputCodeActivity target;

    private View nextStepView;

    public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
        // The base bindings for the inherited views are made before this screen's own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TitleTopBar.class);
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.next_step, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = Utils.castView(view, com.belrebex.base.R.id.next_step, "field 'mNextBtn'", CustomizedButton.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.caution = Utils.findRequiredViewAsType(source, R.id.caution, "field 'caution'", TextView.class);
    }

    @Override
    public void unbind() {
        InputCodeActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mNextBtn = null;
        target.caution = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;

        super.unbind();
    }
}
