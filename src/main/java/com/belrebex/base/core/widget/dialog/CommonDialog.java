/*
 * Configurable confirm/cancel dialog: its setters only store text, listeners and flags in fields,
 * and initViews, run from onCreate when the dialog is first shown, copies them onto the inflated
 * layout, so configuration must happen before show(). The layout holds a title, a description, an
 * optional custom view placed in a content container, up to four buttons (cancel, confirm, a
 * second confirm and a no-hint button) and a full-screen background view. Every click lands in
 * onClick, which picks a branch by view id, calls the matching listener first and then dismisses,
 * except when confirm is told to keep the dialog open or the background is made non-cancelable.
 */
package com.belrebex.base.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Side margin in pixels for the content container around the custom view; -1 means the
     * layout's own margins stay.
     */
    private int contentMargin = -1;

    private View customView;
    private String titleText;
    private String descText;
    private String confirmText;
    private String confirm2Text;
    private String noHintText;
    /**
     * Run by the no-hint button before the dialog closes; may be null.
     */
    private Runnable noHintAction;
    private String cancelText;
    /**
     * When true, initViews hides the cancel button so only confirm remains.
     */
    private boolean cancelHidden;
    protected TextView titleView;
    protected TextView descView;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    private OnMoreListener moreListener;

    protected View backgroundView;
    protected TextView cancelView;
    protected TextView noHintView;
    protected TextView confirmView;
    protected TextView confirm2View;
    /**
     * When false, background taps do nothing at all: no listener is told and the dialog stays
     * open.
     */
    private boolean backgroundCancelable = true;
    private ViewGroup contentContainer;
    private LinearLayout containerLayout;
    /**
     * Width in pixels for the dialog container; 0 keeps the layout's own width.
     */
    private int contentWidth;
    private OnCancelListener backgroundCancelListener;
    /**
     * Read once in onCreate, so changing it after the first show has no effect.
     */
    private boolean inputResize = true;

    /**
     * Read only by the confirm branch of onClick.
     */
    private boolean keepOpenOnConfirm = false;

    public CommonDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    public CommonDialog(Context context, OnConfirmListener confirmListener) {
        super(context, R.style.share_dialog);
        this.confirmListener = confirmListener;
    }

    /**
     * 一般点击确定会主动关闭dialog，设置true改变这一行为。
     */
    public void setKeepOpenOnConfirm(boolean keepOpenOnConfirm) {
        this.keepOpenOnConfirm = keepOpenOnConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // With inputResize the keyboard starts hidden; both modes resize the window so the
        // keyboard does not cover the content.
        if (inputResize) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Views are built from the stored fields here, so setters called after this point no
        // longer reach the views.
        initViews();
    }

    /**
     * Makes the window draw behind the status bar: from Lollipop on through layout-fullscreen
     * flags and a transparent status bar, on older versions through the translucent status flag.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * The margin goes on both the left and right of the content container, and only when it is not
     * -1.
     */
    public void setCustomViewWithMargin(View customView, int margin) {
        this.customView = customView;
        contentMargin = margin;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    /**
     * Unlike the other text setters this accepts an empty string: initViews then shows a blank,
     * disabled confirm button, while null leaves the layout's label.
     */
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Non-empty text makes the second confirm button visible; its clicks go to OnMoreListener.
     */
    public void setConfirm2Text(String confirmText) {
        this.confirm2Text = confirmText;
    }

    /**
     * Empty or null input is ignored so the layout's own cancel label stays; setTitle and setDesc
     * follow the same rule, so none of the three can clear a value once set.
     */
    public void setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText))
            this.cancelText = cancelText;
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            this.titleText = title;
    }

    /**
     * An empty title is dropped by setTitle, so passing an empty one here leaves the title view
     * hidden.
     */
    public void setTitleAndDesc(String title, String desc) {
        setTitle(title);
        setDesc(desc);
    }

    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc))
            this.descText = desc;
    }

    /** Both buttons, cancel and confirm. */
    public void initButtons() {
        // Undoes hideCancel, provided it is called before the dialog is first shown.
        cancelHidden = false;
    }

    /**
     * Same as setDesc, as is setMessage below.
     */
    public void setContent(String desc) {
        setDesc(desc);
    }

    public void setMessage(String desc) {
        setDesc(desc);
    }

    public void hideCancel() {
        this.cancelHidden = true;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * 设置该监听后，点击背景不再走cancelListener，而是走backgroundCancelListener
     */
    public void setBackgroundCancelListener(OnCancelListener backgroundCancelListener) {
        this.backgroundCancelListener = backgroundCancelListener;
    }

    /**
     * Affects only the dialog's own background view; Dialog.setCancelable, which governs the back
     * key, is a separate switch.
     */
    public void setBackgroundCancelable(boolean cancelable) {
        this.backgroundCancelable = cancelable;
    }

    public void setInputResize(boolean inputResize) {
        this.inputResize = inputResize;
    }

    protected void initViews() {
        // Inflated here rather than in the constructor, so every field set before show() is
        // already known.
        setContentView(R.layout.common_dialog);

        backgroundView = findViewById(R.id.dialog_bg);
        backgroundView.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(this);

        noHintView = (TextView) findViewById(R.id.dialog_no_hint);
        noHintView.setOnClickListener(this);

        confirmView = (TextView) findViewById(R.id.dialog_confirm);
        confirmView.setOnClickListener(this);

        confirm2View = (TextView) findViewById(R.id.dialog_confirm2);
        confirm2View.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.dialog_title);
        descView = (TextView) findViewById(R.id.dialog_desc);

        containerLayout = (LinearLayout) findViewById(R.id.dialogContainer);
        // Giving the container a click listener makes it clickable, so taps on the dialog body are
        // consumed there instead of reaching the background view behind it; onClick has no branch
        // for its id, so they do nothing.
        containerLayout.setOnClickListener(this);
        // Example: contentWidth 600 replaces the container's params with ones 600 px wide, as tall
        // as the content and centered in the parent.
        if (contentWidth != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.setLayoutParams(params);
        }

        if (cancelHidden) {
            cancelView.setVisibility(View.GONE);
        }

        if (confirmText != null) {
            confirmView.setText(confirmText);
            if (TextUtils.isEmpty(confirmText)) {
                confirmView.setEnabled(false);
            }
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        // The no-hint and second-confirm buttons stay hidden unless they have text, so by default
        // only cancel and confirm appear.
        if (!TextUtils.isEmpty(noHintText)) {
            noHintView.setVisibility(View.VISIBLE);
            noHintView.setText(noHintText);
        } else {
            noHintView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirm2Text)) {
            confirm2View.setVisibility(View.VISIBLE);
            confirm2View.setText(confirm2Text);
        } else {
            confirm2View.setVisibility(View.GONE);
        }

        // The title is hidden when empty, while the description view is only made visible when it
        // has text and otherwise keeps its layout visibility.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(descText)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(descText);
        }

        // customView must not already have a parent, since ViewGroup.addView rejects a view
        // attached elsewhere.
        contentContainer = (ViewGroup) findViewById(R.id.dialog_content);
        if (customView != null) {
            if (contentMargin != -1) {
                // The margin change is written back through setLayoutParams so the layout picks it
                // up.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
                layoutParams.rightMargin = contentMargin;
                layoutParams.leftMargin = contentMargin;
                contentContainer.setLayoutParams(layoutParams);
            }
            contentContainer.addView(customView);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch calls its listener before dismiss, so listeners run while the dialog is
        // still showing.
        if (v.getId() == R.id.dialog_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_bg) {
            if (!backgroundCancelable)
                return;
            if (backgroundCancelListener != null)
                backgroundCancelListener.onCancel();
            else if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_confirm) {
            if (!keepOpenOnConfirm) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            } else {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        } else if (v.getId() == R.id.dialog_no_hint) {
            if (noHintAction != null) {
                noHintAction.run();
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_confirm2) {
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
            dismiss();
        }
    }

    /**
     * The callbacks take no arguments; each only learns which button was used.
     */
    public interface OnCancelListener {
        public void onCancel();
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }

    public interface OnMoreListener {
        public void onMoreClick();
    }
}
