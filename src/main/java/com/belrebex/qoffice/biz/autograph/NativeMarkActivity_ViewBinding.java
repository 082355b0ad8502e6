/*
 * Wires the views of NativeMarkActivity's layout into its fields and sends clicks on nine views to
 * its single onViewClicked handler, following ButterKnife's Unbinder contract. The constructor
 * looks up each required view in source and casts it into the target field where one exists. It
 * also keeps a private reference to every clickable view. unbind may be called once: it clears the
 * target fields and detaches listeners through those kept references, so the constructor and
 * unbind must cover the same views.
 */
package com.belrebex.qoffice.biz.autograph;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.hbcy.R;

public class NativeMarkActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound fields; unbind sets this to null, which is how a second
     * unbind is detected.
     */
    private NativeMarkActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners: the page and pdf arrows, the
     * write-status toggle, and the save, clear, undo and back views.
     */
    private View pageLeftView;
    private View pageRightView;
    private View pdfLeftView;
    private View pdfRightView;
    private View writeStatusView;
    private View saveView;
    private View clearView;
    private View undoView;
    private View backView;

    public NativeMarkActivity_ViewBinding(final NativeMarkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from source or the view has a
        // different type; the quoted string names the field in that error.
        target.mTvPdfIndex = Utils.findRequiredViewAsType(source, R.id.tv_pdf_index, "field 'mTvPdfIndex'", TextView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
        target.mTvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'mTvPageIndex'", TextView.class);
        target.mFiPdfLeft = Utils.findRequiredViewAsType(source, R.id.fi_pdf_left, "field 'mFiPdfLeft'", FontIcon.class);
        target.mTvPdfLeft = Utils.findRequiredViewAsType(source, R.id.tv_pdf_left, "field 'mTvPdfLeft'", TextView.class);
        target.mTvPdfRight = Utils.findRequiredViewAsType(source, R.id.tv_pdf_right, "field 'mTvPdfRight'", TextView.class);
        target.mFiPdfRight = Utils.findRequiredViewAsType(source, R.id.fi_pdf_right, "field 'mFiPdfRight'", FontIcon.class);
        // A view that is both a field and a click target is found once, cast into the field, then
        // stored and given a listener, so one lookup serves both roles.
        view = Utils.findRequiredView(source, R.id.fi_page_left, "field 'mFiPageLeft' and method 'onViewClicked'");
        target.mFiPageLeft = Utils.castView(view, R.id.fi_page_left, "field 'mFiPageLeft'", FontIcon.class);
        pageLeftView = view;
        // Every listener forwards to the same onViewClicked, so that method has to tell the
        // buttons apart by the clicked view's id; the debouncing listener ignores repeat clicks
        // until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fi_page_right, "field 'mFiPageRight' and method 'onViewClicked'");
        target.mFiPageRight = Utils.castView(view, R.id.fi_page_right, "field 'mFiPageRight'", FontIcon.class);
        pageRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pdf_left, "field 'mLlPdfLeft' and method 'onViewClicked'");
        target.mLlPdfLeft = Utils.castView(view, R.id.ll_pdf_left, "field 'mLlPdfLeft'", LinearLayout.class);
        pdfLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pdf_right, "field 'mLlPdfRight' and method 'onViewClicked'");
        target.mLlPdfRight = Utils.castView(view, R.id.ll_pdf_right, "field 'mLlPdfRight'", LinearLayout.class);
        pdfRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The bottom bar is bound as a plain View with no listener, so unbind needs no kept
        // reference for it.
        target.mRlMarkBottom = Utils.findRequiredView(source, R.id.rl_mark_bottom, "field 'mRlMarkBottom'");
        view = Utils.findRequiredView(source, R.id.fi_write_status, "field 'mFiWriteStatus' and method 'onViewClicked'");
        target.mFiWriteStatus = Utils.castView(view, R.id.fi_write_status, "field 'mFiWriteStatus'", FontIconTextView.class);
        writeStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Save, clear and undo have no field in the activity; they are looked up only to attach
        // the click handler.
        view = Utils.findRequiredView(source, R.id.txt_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fi_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fi_undo, "method 'onViewClicked'");
        undoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button's id comes from another module's R class, so the layout must still
        // contain that view or binding fails.
        view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NativeMarkActivity target = this.target;
        // A second call throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer holds views after
        // unbinding.
        target.mTvPdfIndex = null;
        target.mFlContainer = null;
        target.mTvPageIndex = null;
        target.mFiPdfLeft = null;
        target.mTvPdfLeft = null;
        target.mTvPdfRight = null;
        target.mFiPdfRight = null;
        target.mFiPageLeft = null;
        target.mFiPageRight = null;
        target.mLlPdfLeft = null;
        target.mLlPdfRight = null;
        target.mRlMarkBottom = null;
        target.mFiWriteStatus = null;

        // Each kept view loses its listener before its reference is dropped, so later clicks no
        // longer call onViewClicked on the released activity.
        pageLeftView.setOnClickListener(null);
        pageLeftView = null;
        pageRightView.setOnClickListener(null);
        pageRightView = null;
        pdfLeftView.setOnClickListener(null);
        pdfLeftView = null;
        pdfRightView.setOnClickListener(null);
        pdfRightView = null;
        writeStatusView.setOnClickListener(null);
        writeStatusView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        undoView.setOnClickListener(null);
        undoView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
