/*
 * Confirm/cancel dialog with an image, a title and a description: setContent stores them, and
 * initViews, run from onCreate on first show, inflates the layout and applies them, so setContent
 * must come before show(). Clicks go to onClick, which tells the cancel listener and dismisses for
 * both the cancel button and the background, and calls the confirm listener before dismissing for
 * confirm. Unlike CommonDialog it has no custom view, extra buttons, status bar setup or
 * background switch.
 */
package com.belrebex.base.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;

public class ImageDialog extends Dialog implements View.OnClickListener {
    /**
     * null keeps the layout's confirm label; an empty string would blank and disable the button.
     */
    private String confirmText = null;
    private String cancelText;
    private boolean cancelHidden;
    private String title;
    private String desc;
    /**
     * Drawable resource id; 0, the default, leaves the layout's image.
     */
    private int imageResId;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    private boolean keepOpenOnConfirm = false;
    
    protected ImageView imageView;
    protected TextView titleView;
    protected TextView descView;
    protected View backgroundView;
    protected TextView cancelView;
    protected TextView confirmView;
    private LinearLayout containerLayout;
    private int contentWidth;
    private boolean inputResize = true;

    public ImageDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When inputResize holds, the keyboard starts hidden; both modes resize the window for it.
        if (inputResize) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                                 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        initViews();
    }

    /**
     * An empty title or description is ignored and keeps any earlier value, while the image id is
     * always stored.
     */
    public void setContent(String title, String desc, int imageResId) {
        if (!TextUtils.isEmpty(title))
            this.title = title;
        if (!TextUtils.isEmpty(desc))
            this.desc = desc;
        this.imageResId = imageResId;
    }


    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    protected void initViews() {
        setContentView(R.layout.new_function_dialog);

        backgroundView = findViewById(R.id.dialog_bg);
        backgroundView.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(this);

        confirmView = (TextView) findViewById(R.id.dialog_confirm);
        confirmView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.dialog_title);
        descView = (TextView) findViewById(R.id.dialog_desc);
        imageView = (ImageView) findViewById(R.id.image);

        containerLayout = (LinearLayout) findViewById(R.id.dialogContainer);
        // The clickable container swallows taps on the dialog body so they do not fall through to
        // the background, which would cancel.
        containerLayout.setOnClickListener(this);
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

        // The title hides when empty, while the description view only becomes visible when it has
        // text.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }

        // Only positive ids are applied, so 0 leaves whatever image the layout declares.
        if (imageResId > 0)
            imageView.setImageResource(imageResId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_bg) {
            if (cancelListener != null) {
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
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
