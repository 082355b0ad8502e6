/*
 * Connects a FuncIntroDialogV2 to its view tree. It assigns the six bound view fields and routes
 * clicks on the know and learn-more views to the dialog's one onClick, which tells them apart by
 * id. unbind clears the fields and both listeners, and knowView and learnMoreView are kept only
 * for that. Any required id missing from source throws during construction.
 */
package com.belrebex.core.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class FuncIntroDialogV2_ViewBinding implements Unbinder {
    private FuncIntroDialogV2 target;

    private View knowView;
    private View learnMoreView;

    public FuncIntroDialogV2_ViewBinding(final FuncIntroDialogV2 target, View source) {
        this.target = target;

        View view;
        target.introImageView = Utils.findRequiredViewAsType(source, R.id.intro_image_view, "field 'introImageView'", SimpleDraweeView.class);
        target.introTitleTv = Utils.findRequiredViewAsType(source, R.id.intro_title_tv, "field 'introTitleTv'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        // The know view is both a field and a click target, so it is found once, cast to TextView
        // for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.know_tv, "field 'knowTv' and method 'onClick'");
        target.knowTv = Utils.castView(view, R.id.know_tv, "", TextView.class);
        knowView = view;
        // Passes the clicked view through, so onClick's switch on getId picks the know branch; the
        // debouncing listener drops a rapid second tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The divider is stored as a plain View, so no cast is needed.
        target.btnDividerView = Utils.findRequiredView(source, R.id.btn_divider_view, "field 'btnDividerView'");
        view = Utils.findRequiredView(source, R.id.learn_more_tv, "field 'learnMoreTv' and method 'onClick'");
        target.learnMoreTv = Utils.castView(view, R.id.learn_more_tv, "field 'learnMoreTv'", TextView.class);
        learnMoreView = view;
        // Same handler as the know view; the learn-more id selects the other branch in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FuncIntroDialogV2 target = this.target;
        // A second unbind throws, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.introImageView = null;
        target.introTitleTv = null;
        target.contentLayout = null;
        target.knowTv = null;
        target.btnDividerView = null;
        target.learnMoreTv = null;

        // Detaching the listeners drops the anonymous classes' hold on the dialog.
        knowView.setOnClickListener(null);
        knowView = null;
        learnMoreView.setOnClickListener(null);
        learnMoreView = null;
    }
}
