/*
 * Horizontal tip banner inflated from tip_bar_view and styled once from TipBar XML attributes. The
 * three-argument constructor reads the attributes into fields. applyStyle then turns them into
 * visibility, colour and size choices for the icon, text, trailing icon and right button. Without
 * an AttributeSet, applyStyle never runs and the layout's own defaults stay in place. After
 * construction, only the tip text and the trailing-icon click listener can be changed through the
 * public methods.
 */
package com.belrebex.base.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.ColorUtil;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class TipBar extends LinearLayout {
    /**
     * Alpha factor passed with the tip background colour to ColorUtil.withAlpha.
     */
    private final float dimRatio = 0.15f;

    @BindView(R.id.icon)
    FontIcon iconView;

    @BindView(R.id.img)
    ImageView imageView;

    @BindView(R.id.more)
    FontIcon moreIcon;

    @BindView(R.id.tip)
    TextView tipTv;

    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    @BindView(R.id.right_btn)
    CustomizedButton rightBtn;

    private LinearLayout rootLayout;

    private MoreActionListener moreAction;

    /**
     * 0 selects the compact style; any other value selects the larger one.
     */
    private int tipType = 0;

    private Context context;
    private int backgroundColor;
    private int contentColor;
    private String iconText;
    private String contentText;
    private String moreIconText;
    private Drawable imageDrawable;
    private String rightBtnText;
    private int rightBtnTextColor;
    private int rightBtnBgColor;

    public TipBar(Context context) {
        this(context, null);
    }

    public TipBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setBackgroundColor(ContextCompat.getColor(context, R.color.c_white));
        // With attachToRoot set to true, inflate returns this view itself, so rootLayout is this
        // TipBar and the inflated children are bound as its descendants.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tip_bar_view, this, true);
        ButterKnife.bind(this, rootLayout);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipBar);
            tipType = typedArray.getInt(R.styleable.TipBar_tip_type, 0);
            // -1 marks that no background attribute was given; applyStyle then leaves tipLayout's
            // background as the layout defines it.
            backgroundColor = typedArray.getColor(R.styleable.TipBar_tip_background, -1);
            contentColor = typedArray.getColor(R.styleable.TipBar_tip_content_color, ContextCompat.getColor(context, R.color.c_white));
            iconText = typedArray.getString(R.styleable.TipBar_tip_icon);
            contentText = typedArray.getString(R.styleable.TipBar_tip_content);
            imageDrawable = typedArray.getDrawable(R.styleable.TipBar_tip_image);
            moreIconText = typedArray.getString(R.styleable.TipBar_tip_more_icon);
            rightBtnText = typedArray.getString(R.styleable.TipBar_right_btn_text);
            rightBtnTextColor = typedArray.getColor(R.styleable.TipBar_right_btn_text_color, ContextCompat.getColor(context, R.color.c_white));
            rightBtnBgColor = typedArray.getColor(R.styleable.TipBar_right_btn_text_bg_color, ContextCompat.getColor(context, R.color.c_brand));
            typedArray.recycle();
            applyStyle();
        }
    }


    private void applyStyle() {
        if (backgroundColor != -1) {
            backgroundColor = ColorUtil.withAlpha(backgroundColor, dimRatio);
            tipLayout.setBackgroundColor(backgroundColor);
        }
        tipTv.setText(contentText);
        tipTv.setTextColor(contentColor);
        // Font-icon text wins over the drawable: when both are given only iconView shows, and when
        // neither is given both are hidden.
        if (TextUtils.isEmpty(iconText) && imageDrawable == null) {
            iconView.setVisibility(GONE);
            imageView.setVisibility(GONE);
        } else if (TextUtils.isEmpty(iconText) && imageDrawable != null) {
            iconView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setBackground(imageDrawable);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The image is sized 16dp square in the compact style and 18dp square otherwise.
            int size = AppUtils.toPxWithAppContext(16);
            if (tipType != 0) {
                size = AppUtils.toPxWithAppContext(18);
            }
            layoutParams.width = size;
            layoutParams.height = size;
            imageView.setLayoutParams(layoutParams);
        } else {
            imageView.setVisibility(GONE);
            iconView.setVisibility(VISIBLE);
            iconView.setTextColor(contentColor);
            iconView.setText(iconText);
        }

        // Compact style uses 14sp text, a 16sp icon, a 34dp minimum height and 8dp vertical text
        // padding; other types use 15sp, 17sp, 44dp and 12dp.
        if (tipType == 0) {
            tipTv.setTextSize(14);
            moreIcon.setTextSize(14);
            iconView.setTextSize(16);
            tipLayout.setMinimumHeight(AppUtils.toPxWithAppContext(34));
            tipTv.setPadding(0, AppUtils.toPxWithAppContext(8), 0, AppUtils.toPxWithAppContext(8));
        } else {
            tipTv.setTextSize(15);
            moreIcon.setTextSize(15);
            iconView.setTextSize(17);
            tipLayout.setMinimumHeight(AppUtils.toPxWithAppContext(44));
            tipTv.setPadding(0, AppUtils.toPxWithAppContext(12), 0, AppUtils.toPxWithAppContext(12));
        }
        // The right button takes precedence: when its text is set, the trailing icon is left as
        // the layout defines it and gets no click listener.
        if (TextUtils.isEmpty(rightBtnText)) {
            rightBtn.setVisibility(GONE);
            if (!TextUtils.isEmpty(moreIconText)) {
                moreIcon.setText(moreIconText);
                moreIcon.setTextColor(contentColor);
                moreIcon.setVisibility(VISIBLE);
                moreIcon.setOnClickListener(this::handleMoreClick);
            } else {
                moreIcon.setVisibility(GONE);
            }
        } else {
            rightBtn.setText(rightBtnText);
            rightBtn.setVisibility(VISIBLE);
            rightBtn.setColors(rightBtnTextColor, rightBtnBgColor);
        }
    }

    /**
     * Clicks are ignored until setMoreAction supplies a listener.
     */
    private void handleMoreClick(View view) {
        if (moreAction != null) {
            moreAction.onMoreClick();
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the click off.
     */
    public void setMoreAction(MoreActionListener moreAction) {
        this.moreAction = moreAction;
    }

    public void setText(String text) {
        this.tipTv.setText(text);
    }

    public void setText(int resId) {
        this.tipTv.setText(resId);
    }

    /**
     * Returns the tip text as a String, so any spans on the text are dropped.
     */
    public String getText() {
        return tipTv.getText().toString();
    }

    public interface MoreActionListener {
        void onMoreClick();
    }
}
