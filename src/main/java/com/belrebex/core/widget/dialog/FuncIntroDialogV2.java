/*
 * Non-cancelable intro dialog that shows an image, a title, a list of content lines and one or two
 * buttons. Callers configure it through the setters before show(). onCreate reads those fields
 * once, when the dialog is first created, and setter calls after that do not change the views. The
 * mode field decides whether the learn-more button and its divider appear. Each button click
 * dismisses the dialog before calling the matching listener.
 */
package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class FuncIntroDialogV2 extends Dialog {
    // 0表示有了解更多，1表示只有了解
    private int mode;
    @BindView(R.id.intro_image_view)
    SimpleDraweeView introImageView;
    @BindView(R.id.intro_title_tv)
    TextView introTitleTv;
    @BindView(com.belrebex.didi.R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.know_tv)
    TextView knowTv;
    @BindView(R.id.btn_divider_view)
    View btnDividerView;
    @BindView(R.id.learn_more_tv)
    TextView learnMoreTv;

    /**
     * Drawable used as the image placeholder; the default 0, or any negative value, leaves the
     * placeholder unset here.
     */
    private int placeholderRes;
    private String imageUrl;
    private String introTitle;
    /**
     * Each non-empty entry becomes one inflated row, in array order; null or empty entries are
     * skipped.
     */
    private String[] contents;
    private String learnMoreText;

    private OnLearnMoreClickListener learnMoreListener;
    private OnKnowClickListener knowListener;

    public FuncIntroDialogV2(Context context) {
        super(context, com.belrebex.didi.R.style.share_dialog);
    }

    public FuncIntroDialogV2(Context context, OnLearnMoreClickListener learnMoreListener) {
        super(context, com.belrebex.didi.R.style.share_dialog);
        this.learnMoreListener = learnMoreListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_item_intro_v2);
        // Back presses and outside taps do not close the dialog, so the buttons are the way out.
        setCancelable(false);
        ButterKnife.bind(this);

        // Null or empty values are skipped, so the layout's own image, title and button text stay.
        if (!TextUtils.isEmpty(imageUrl)) {
            introImageView.setImageURI(Uri.parse(imageUrl));
        }
        if (placeholderRes > 0) {
            introImageView.getHierarchy().setPlaceholderImage(placeholderRes);
        }
        if (!TextUtils.isEmpty(introTitle)) {
            introTitleTv.setText(introTitle);
        }
        if (!TextUtils.isEmpty(learnMoreText)) {
            learnMoreTv.setText(learnMoreText);
        }
        // The zero top margin goes only to index 0, not to the first row shown. With {null, "A"},
        // row A keeps its layout margin. With {"A", "B"}, A gets margin 0 and B keeps its own.
        if (contents != null && contents.length > 0) {
            for (int i = 0; i < contents.length; i++) {
                if (!TextUtils.isEmpty(contents[i])) {
                    View view = View.inflate(getContext(), R.layout.dialog_intro_v2_content_item, null);
                    RelativeLayout eachContentLayout = (RelativeLayout) view.findViewById(R.id.each_content_layout);
                    if (i == 0) {
                        // New params replace the inflated ones: full width, wrap-content height
                        // and a top margin of 0.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = 0;
                        eachContentLayout.setLayoutParams(params);
                    }
                    TextView tv = (TextView) view.findViewById(R.id.each_content_tv);
                    tv.setText(contents[i]);
                    contentLayout.addView(view);
                }
            }
        }

        // Only mode 1 hides the learn-more button and divider and gives the know button the brand
        // color. Mode 0, and any other value, shows both with the know button in gray.
        if (mode == 1) {
            btnDividerView.setVisibility(View.GONE);
            learnMoreTv.setVisibility(View.GONE);
            knowTv.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_brand));
        } else {
            btnDividerView.setVisibility(View.VISIBLE);
            learnMoreTv.setVisibility(View.VISIBLE);
            knowTv.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        }
    }

    @OnClick({R.id.know_tv, R.id.learn_more_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both branches dismiss first and then notify their listener, if one is set.
            case R.id.know_tv:
                dismiss();
                if (knowListener != null) {
                    knowListener.onKnowClicked(view);
                }
                break;
            case R.id.learn_more_tv:
                dismiss();
                if (learnMoreListener != null) {
                    learnMoreListener.onCkicked(view);
                }
                break;
            default:
                break;
        }
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setIntroTitle(String introTitle) {
        this.introTitle = introTitle;
    }

    public void setContents(String[] contents) {
        this.contents = contents;
    }

    /**
     * Replaces any listener passed to the constructor.
     */
    public void setLearnMoreListener(OnLearnMoreClickListener learnMoreListener) {
        this.learnMoreListener = learnMoreListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLearnMoreText(String learnMoreText) {
        this.learnMoreText = learnMoreText;
    }

    public interface OnKnowClickListener {
        void onKnowClicked(View v);
    }

    public interface OnLearnMoreClickListener {
        void onCkicked(View v);
    }
}
