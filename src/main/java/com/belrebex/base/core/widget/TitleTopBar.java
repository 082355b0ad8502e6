/*
 * Title bar inflated from title_top_bar that shows a back button, a title, an optional subtitle
 * and a help icon, configured from TitleTopBar XML attributes in the constructor. All attribute
 * handling sits inside the attrs check. A bar built in code therefore keeps the layout's defaults
 * until the public setters change the title, its colour or its background. When shown, the back
 * button receives the shared back id and a click that calls the hosting Activity's onBackPressed.
 */
package com.belrebex.base.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class TitleTopBar extends LinearLayout {
    /**
     * Paint for the line that onDraw draws along the bottom edge while drawDivider is true;
     * setDividerColor fills in its colour and stroke.
     */
    private Paint dividerPaint = new Paint();
    private boolean drawDivider = false;
    private boolean showBack = true;
    private boolean showHelp = false;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.backBtn)
    FontIcon backBtn;

    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    @BindView(R.id.title_name)
    TextView titleTv;

    @BindView(R.id.sub_title_name)
    TextView subTitleTv;

    @BindView(R.id.closeBtn)
    FontIcon closeBtn;

    @BindView(R.id.help)
    FontIcon helpIv;

    public TitleTopBar(Context context) {
        this(context, null);
    }

    public TitleTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A ViewGroup skips onDraw by default; this turns drawing on so that onDraw runs.
        setWillNotDraw(false);

        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.title_top_bar, this, true));

        // Only the right side gets padding, 6dp.
        setPadding(0, 0, AppUtils.dipToPx(context, 6), 0);

        int titleColor = ContextCompat.getColor(context, R.color.c_dark);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleTopBar);

            String title = typedArray.getString(R.styleable.TitleTopBar_bar_title);

            int lineColor;

            showBack = typedArray.getBoolean(R.styleable.TitleTopBar_bar_have_back, true);

            showHelp = typedArray.getBoolean(R.styleable.TitleTopBar_bar_have_help, false);

            String subTitle = typedArray.getString(R.styleable.TitleTopBar_bar_sub_title);

            lineColor = typedArray.getColor(R.styleable.TitleTopBar_bar_line_color, ContextCompat.getColor(context, R.color.c_gray2));

            int textColor = typedArray.getColor(R.styleable.TitleTopBar_bar_text_color, titleColor);

            typedArray.recycle();

            if (drawDivider)
                setDividerColor(lineColor);

            // The colour is pushed to the child views only when the attribute differs from the
            // c_dark default; the divider view takes the text colour as its background.
            if (titleColor != textColor) {
                backBtn.setTextColor(textColor);
                divider.setBackgroundColor(textColor);
                titleTv.setTextColor(textColor);
                subTitleTv.setTextColor(textColor);
                helpIv.setTextColor(textColor);
            }

            if (showBack) {
                backLayout.setVisibility(VISIBLE);
                // The '<' is the screen's back view (id back, which the screens look up): it closes
                // the screen as the system back does, unless the screen joins its own click to it.
                backBtn.setId(R.id.back);
                // The click casts the context to Activity, so the bar must be inflated with an
                // Activity context.
                backBtn.setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
            } else {
                backLayout.setVisibility(GONE);
            }

            if (showHelp) {
                helpIv.setVisibility(VISIBLE);
            } else {
                helpIv.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            // With a subtitle, the subtitle is shown and the title is set to 16sp; without one,
            // the title is 18sp.
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleTv.setText(subTitle);
                subTitleTv.setVisibility(VISIBLE);
                titleTv.setTextSize(16);
            } else {
                subTitleTv.setVisibility(GONE);
                titleTv.setTextSize(18);
            }

            LayoutParams linearParams = (LayoutParams) titleTv.getLayoutParams();
            // Without the back button the title gets a 15dp left margin; with it the margin is 0.
            if (!showBack) {
                linearParams.leftMargin = AppUtils.dipToPx(context, 15);
            } else {
                linearParams.leftMargin = AppUtils.dipToPx(context, 0);
            }
            titleTv.setLayoutParams(linearParams);
        }
    }

    private void setDividerColor(int color) {
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawDivider) {
            int layoutHeight = getHeight();
            int layoutWidth = getWidth();
            canvas.drawLine(0, layoutHeight, layoutWidth, layoutHeight, dividerPaint);
        }
    }

    public void setTitleVisible(int visibility) {
        if (titleTv != null) {
            titleTv.setVisibility(visibility);
        }
    }

    /**
     * Null or empty text is ignored and the previous title stays; clearTitle is the way to empty
     * it.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public void clearTitle() {
        titleTv.setText("");
    }

    public void setTitle(int resTitle) {
        titleTv.setText(resTitle);
    }

    /**
     * Only the back button and the title change; the subtitle, help icon and divider keep their
     * colours.
     */
    public void setTextColor(int color) {
        backBtn.setTextColor(color);
        titleTv.setTextColor(color);
    }

    public void setContentBackground(int resource) {
        backBtn.setBackgroundResource(resource);
        titleTv.setBackgroundResource(resource);
    }

    /**
     * Returns the bound help icon, whose visibility was set from bar_have_help.
     */
    public FontIcon getHelpIv() {
        return helpIv;
    }
}
