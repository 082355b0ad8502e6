/*
 * Draws a TextView as a small rounded button whose text, fill and stroke colours come from its
 * type. refreshStyle picks the colours from btnType. Type 3 takes them from setColors, and draw
 * builds a new background drawable each time. Disabling the button halves its opacity.
 */
package com.belrebex.base.core.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.belrebex.base.R;

/**
 * A small rounded button in one of the app's styles: 0 filled in the brand colour, 1 outlined in
 * the brand colour, 2 outlined in gray, 3 in the colours given by setColors. A disabled button is
 * drawn faded.
 */
public class CustomizedButton extends TextView {

    /**
     * 0 by default, so a new button is drawn brand-filled until the type is changed and restyled.
     */
    private int btnType;
    private int textColor;
    /**
     * Used as both fill and stroke for type 3; both colours stay 0, fully transparent, until
     * setColors is called.
     */
    private int bgColor;

    public CustomizedButton(Context context) {
        this(context, null);
    }

    public CustomizedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 8 dp in pixels; the sides get twice that and the top and bottom half of it, so 16 dp by
        // 4 dp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        // Runs while btnType is still 0, so the first drawing is always the filled brand style.
        refreshStyle();
    }

    /**
     * Does not redraw; call refreshStyle afterwards for the new type to show.
     */
    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    /**
     * Draws the button in its type's style.
     */
    public void refreshStyle() {
        int brand = ContextCompat.getColor(getContext(), R.color.c_brand);
        int gray = ContextCompat.getColor(getContext(), R.color.c_gray4);
        // Any value other than 0, 1 and 2 falls to the default case and uses the setColors
        // colours.
        switch (btnType) {
            case 0:
                draw(ContextCompat.getColor(getContext(), R.color.c_white), brand, brand);
                break;
            case 1:
                // A fill of 0 is transparent, so only the brand outline and brand text show.
                draw(brand, 0, brand);
                break;
            case 2:
                draw(gray, 0, gray);
                break;
            default:
                draw(textColor, bgColor, bgColor);
                break;
        }
    }

    public void updateStyle() {
        refreshStyle();
    }

    public void refresh() {
        refreshStyle();
    }

    public void resetStyle() {
        refreshStyle();
    }

    /**
     * Type 3 colours: the text and the fill.
     */
    public void setColors(int textColor, int bgColor) {
        this.textColor = textColor;
        this.bgColor = bgColor;
        // Only type 3 uses these colours, so other types are not redrawn; they are still stored,
        // and used if the type later becomes 3.
        if (btnType == 3) {
            refreshStyle();
        }
    }

    public void applyColors(int textColor, int bgColor) {
        setColors(textColor, bgColor);
    }

    public void setStyleColors(int textColor, int bgColor) {
        setColors(textColor, bgColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Half opacity marks the disabled state, and full opacity comes back on enable.
        setAlpha(enabled ? 1f : 0.5f);
    }

    private void draw(int text, int fill, int stroke) {
        GradientDrawable background = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        // 4 dp corners, for example 12 px on a density of 3.
        background.setCornerRadius(4 * density);
        background.setColor(fill);
        // The stroke is one dp wide but never under 1 px: a density of 0.75 gives 1 px, and a
        // density of 3 gives 3 px.
        background.setStroke((int) Math.max(1, density), stroke);
        setBackground(background);
        setTextColor(text);
    }
}
