/*
 * Builds its five views in code, not from a layout, and stacks them top to bottom, centred:
 * picture, title, two subtitle lines and a button. The constructor reads android:text for the
 * button and android:title for the title from the layout attributes. Later, the setters change the
 * texts, the picture, the button's visibility and its click handling.
 */
package com.belrebex.base.core.widget.emptyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has nothing: a picture, a title, one or two lines below it and an optional
 * button. The button shows once it has a text (android:text in the layout, or setMainButton); android:title
 * in the layout gives the title.
 */
public class StandardEmptyView extends LinearLayout {

    /**
     * Each view is made once in the constructor as a direct child, and the order of the addView
     * calls fixes its place in the column.
     */
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView subTitle2View;
    private final Button mainButton;

    public StandardEmptyView(Context context) {
        this(context, null);
    }

    public StandardEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        subTitleView = new TextView(context);
        subTitle2View = new TextView(context);
        mainButton = new Button(context);
        titleView.setGravity(Gravity.CENTER);
        subTitleView.setGravity(Gravity.CENTER);
        subTitle2View.setGravity(Gravity.CENTER);
        // The array order fixes the index: 0 is android:text and 1 is android:title. With no
        // attrs, as from the one-argument constructor, both come back null.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title});
        mainButton.setText(a.getText(0));
        titleView.setText(a.getText(1));
        a.recycle();
        // A null or empty text gives length 0, so the button starts GONE; with
        // android:text="Retry" it starts VISIBLE.
        mainButton.setVisibility(mainButton.length() > 0 ? VISIBLE : GONE);
        addView(imageView);
        addView(titleView);
        addView(subTitleView);
        addView(subTitle2View);
        addView(mainButton);
    }

    public void setImageRes(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubTitle(int resId) {
        subTitleView.setText(resId);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
    }

    /** A second line under the subtitle. */
    public void setSubTitle2(CharSequence subTitle) {
        subTitle2View.setText(subTitle);
    }

    /**
     * Unlike the constructor, this shows the button whatever the text's length.
     * setMainButtonVisibility can hide it again.
     */
    public void setMainButton(int resId) {
        mainButton.setText(resId);
        mainButton.setVisibility(VISIBLE);
    }

    public void setMainButtonVisibility(int visibility) {
        mainButton.setVisibility(visibility);
    }

    public void setMainButtonClickListener(View.OnClickListener listener) {
        mainButton.setOnClickListener(listener);
    }
}
