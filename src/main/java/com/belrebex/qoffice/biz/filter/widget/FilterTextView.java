/*
 * Filter chip whose selected flag lives in its own field. Each change of that flag swaps between
 * the selected and normal background drawables and between white and dark text.
 */
package com.belrebex.qoffice.biz.filter.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belrebex.didi.R;

public class FilterTextView extends AppCompatTextView {

    private boolean selected;

    public FilterTextView(Context context) {
        this(context, null);
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so isSelected and toggleSelected rely only on this
        // field.
        this.selected = selected;
        if (selected) {
            setBackground(getResources().getDrawable(R.drawable.activity_filter_word_selected));
            setTextColor(getResources().getColor(R.color.c_white));
        } else {
            setBackground(getResources().getDrawable(R.drawable.activity_filter_word_normal));
            setTextColor(getResources().getColor(R.color.c_dark));
        }
    }

    public void toggleSelected() {
        setSelected(!selected);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
