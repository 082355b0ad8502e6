/*
 * Non-cancelable announcement dialog opened from an Activity: setNotice stores a title and
 * content, and initView, run from onCreate, inflates the layout, binds its views through
 * ButterKnife and fills them. With content the header reads as a company notice and both texts
 * show; with only a title, the title moves into the content area as a group notice. The content
 * text passes through linkify, which turns matched parts into clickable spans that open a web
 * redirect through the router's RedirectService. The two buttons close the dialog first and then
 * tell the optional NoticeDialogListener.
 */
package com.belrebex.base.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.widget.text.LinkTouchMovementMethod;
import com.belrebex.router.service.RedirectService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind in initView and null until then.
     */
    @BindView(R.id.title_icon)
    TextView mTitleIcon;

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.time)
    TextView mTimeView;

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.cancel)
    TextView mCancelView;

    @BindView(R.id.conform)
    TextView mConformView;

    /**
     * Optional; both buttons check it for null.
     */
    NoticeDialogListener listener;

    public void setListener(NoticeDialogListener listener) {
        this.listener = listener;
    }

    private String title;
    private String content;

    /**
     * Kept to hand to the redirect service when a link is tapped.
     */
    private Activity activity;

    public NoticeDialog(Activity activity) {
        super(activity, R.style.dialog_transparent);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The back key cannot close it; only the two buttons do.
        this.setCancelable(false);
        initView();
    }

    public void setNotice(String title, String content) {
        // Empty values are skipped, so an earlier non-empty value stays.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
    }


    protected void initView() {
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);
        // Without content the title becomes the body text in a dark color and the separate title
        // line is hidden.
        if (TextUtils.isEmpty(content)) {
            mContentView.setText(title);
            mTitleView.setVisibility(View.GONE);
            mContentView.setTextColor(getContext().getResources().getColor(R.color.c_dark));
            mTitleText.setText(R.string.group_notice);
        } else {
            mTitleView.setText(title);
            mContentView.setText(content);
            mTitleText.setText(R.string.company_notice);
        }
        // Runs after the texts are set, since linkify reads the view's current text.
        linkify(activity, mContentView);
        mTimeView.setVisibility(View.GONE);
        mConformView.setText(R.string.look_detail);
        mCancelView.setText(R.string.just_for_close);
        mTitleIcon.setText(R.string.icon_font_gonggao2);
    }

    /**
     * Dismiss comes before the listener, so the listener sees the dialog closed.
     */
    @OnClick(R.id.conform)
    void confirm() {
        this.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @OnClick(R.id.cancel)
    void close() {
        this.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }


    public void linkify(Activity activity, TextView view) {
        CharSequence text = view.getText();
        String regex = "";
        final SpannableString spannable = new SpannableString(text);
        // The movement method is what lets the ClickableSpans receive taps.
        view.setMovementMethod(LinkTouchMovementMethod.getInstance());
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // Each kept match becomes a LinkSpan over its exact range, and the view gets the spanned
        // copy at the end.
        while (matcher.find()) {
            final String s = text.subSequence(matcher.start(), matcher.end()).toString();
            if (s.startsWith("")) {
                continue;
            }
            spannable.setSpan(
                    new LinkSpan(s) {
                        @Override
                        public void onClick(View view) {
                            RedirectService redirectService = Router.getService(RedirectService.class, "");
                            redirectService.commonWebRedirect(activity, s);
                        }
                    },
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    /**
     * Draws the matched text as an underlined link in the link color; its own onClick does
     * nothing, and linkify overrides it for each match.
     */
    class LinkSpan extends ClickableSpan {
        String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            // The color is read through the application context, not the dialog's.
            ds.linkColor = AppContext.getContext().getResources().getColor(R.color.c_link);
            ds.setColor(ds.linkColor);
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Both callbacks run after the dialog is dismissed.
     */
    public interface NoticeDialogListener {

        void onCancel();

        void onConfirm();
    }
}
