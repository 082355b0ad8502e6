/*
 * A labeled row that shows a title and a content string, both taken from styled attributes when it
 * is built. The constructor inflates view_select_time into itself, binds four views through
 * ButterKnife, then reads the two attributes by position. Afterwards the content can be replaced
 * with a string or a string resource and read back. setCanClickable toggles the arrow icon and
 * swaps the row background between a plain white color and a drawable.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class SelectStringView extends LinearLayout {
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.belrebex.didi.R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;
    @BindView(R.id.arrow_iv)
    FontIcon arrowIv;

    private boolean clickable = false;

    private Context context;

    private String title;
    private String content;

    public SelectStringView(Context context) {
        this(context, null);
    }

    public SelectStringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectStringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_select_time, this);
        ButterKnife.bind(view);
        // Index 1 is the title and index 0 the content, by their position in the SelectStringView
        // styleable; a missing attribute yields null, which sets empty text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.belrebex.uban.R.styleable.SelectStringView);
        title = typedArray.getString(1);
        content = typedArray.getString(0);
        typedArray.recycle();
        tvTitle.setText(title);
        contentTv.setText(content);
    }

    /**
     * Changes only how the row looks, by hiding or showing the arrow and swapping the background;
     * it registers no listener and does not change whether the view is clickable.
     */
    public void setCanClickable(boolean canClickable) {
        if (!canClickable) {
            arrowIv.setVisibility(GONE);
            timeLayout.setBackgroundColor(context.getResources().getColor(com.belrebex.didi.R.color.c_white));
        } else {
            arrowIv.setVisibility(VISIBLE);
            timeLayout.setBackgroundDrawable(context.getResources().getDrawable(com.belrebex.didi.R.drawable.white_item_click));
        }
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * The int overload treats its argument as a string resource id, not as a number to display.
     */
    public void setContent(int id) {
        contentTv.setText(id);
    }

    public String getContent() {
        return contentTv.getText().toString();
    }
}
