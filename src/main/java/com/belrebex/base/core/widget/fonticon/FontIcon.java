/*
 * Text view that draws glyphs from the icon font in assets, with one Typeface shared by all
 * instances. getFace loads it lazily through the application context and falls back to the default
 * face on any failure. While the fallback is held, the next call tries the load again. The
 * optional bold attribute turns on fake bold in the paint just before drawing.
 */
package com.belrebex.base.core.widget.fonticon;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;

/**
 * 统一图标控件
 * 
 */
public class FontIcon extends TextView {
    
    private static Typeface typeface;
    private boolean bold = false;
    
    public static Typeface getFace() {
        // Retrying while still on the fallback means a failed load is not cached for good.
        if (typeface == null || typeface == Typeface.DEFAULT) {
            typeface = loadTypeface();
        }
        return typeface;
    }
    
    public FontIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getFace());
        setIncludeFontPadding(true);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public FontIcon(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTypeface(getFace());
        setIncludeFontPadding(true);
        readAttributes(context, attrs);
    }

    private static Typeface loadTypeface() {
        try {
            return Typeface.createFromAsset(AppContext.getAppContext().getAssets(), "fonts/iconfont.ttf");
        } catch (Throwable t) {
            return Typeface.DEFAULT;
        }
    }

    public FontIcon(Context context) {
        this(context, null);
    }

    public FontIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.FontIcon);
        bold = ta.getBoolean(R.styleable.FontIcon_bold, false);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The flag is applied at draw time rather than in the constructor, and it is never cleared
        // here.
        if (bold) {
            getPaint().setFakeBoldText(true);
        }
        super.onDraw(canvas);
    }

}
