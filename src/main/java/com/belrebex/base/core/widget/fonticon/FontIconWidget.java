/*
 * Draws an icon glyph over a filled background shape whose colour comes from an attribute that
 * defaults to the brand colour. The constructor reads the colour, radius, shape and border flag
 * and creates the paints once. onDraw paints the shape first, then lets FontIcon draw the glyph on
 * top. Shape 0 is a rounded rectangle, shape 1 a circle with an optional white outline, and other
 * values a rounded rectangle with the given radius.
 */
package com.belrebex.base.core.widget.fonticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;

/**
 * 统一图标控件
 * 
 */
public class FontIconWidget extends FontIcon {
    
    /**
     * -1 means no radius was given; shape 0 then computes one on the first draw.
     */
    private float radius = -1;
    private int shape = -1;
    private int backgroundColor;
    private boolean border = false;
    private Paint fillPaint;
    private Paint borderPaint;
    private RectF rect;
    private int borderWidth = 0;
    
    public FontIconWidget(Context context) {
        this(context, null);
    }
    
    public FontIconWidget(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }
    
    public FontIconWidget(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.FontIconWidget);
        backgroundColor = ta.getColor(R.styleable.FontIconWidget_fiw_iconBackgroundColor, getResources().getColor(R.color.c_brand));
        radius = ta.getDimension(R.styleable.FontIconWidget_fiw_radius, -1);
        shape = ta.getInt(R.styleable.FontIconWidget_fiw_shape, 0);
        border = ta.getBoolean(R.styleable.FontIconWidget_fiw_is_border, false);
        ta.recycle();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // The border paint and width exist only when the attribute asks for a border; otherwise
        // borderWidth stays 0 and the circle uses the full half width.
        if (border) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Style.STROKE);
            borderWidth = AppUtils.toPxWithAppContext(1);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }
    
    public void setColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }
    
    /**
     * color is a colour resource id here, not a colour value.
     */
    public void setColorAndText(int color, int textId) {
        this.backgroundColor = getResources().getColor(color);
        setText(getContext().getString(textId));
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        fillPaint.setColor(backgroundColor);
        rect.set(0.0f, 0.0f, getWidth(), getHeight());
        
        if (shape != -1) {
            switch (shape) {
            case 0:
                // The radius is stored on the first draw, so it stays fixed if the width later
                // changes; a 40 px wide view gets a radius of 4.
                if (radius == -1) {
                    radius = 0.1f * getWidth();
                }
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
                break;
            
            case 1:
                // The radius is half the width less the border, so a 40 px view with a 2 px border
                // draws a circle of radius 18 that keeps the centred stroke inside the bounds.
                canvas.drawCircle(0.5f * getWidth(), 0.5f * getHeight(), 0.5f * getWidth()-borderWidth, fillPaint);
                if (border)
                    canvas.drawCircle(0.5f * getWidth(), 0.5f * getHeight(), 0.5f * getWidth()-borderWidth, borderPaint);
                break;
                
            default:
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
                break;
            }
        } else {
            float r = 0.1f * getWidth();
            canvas.drawRoundRect(rect, r, r, fillPaint);
        }
        
        super.onDraw(canvas);
    }

    /**
     * Unlike setColor, this does not invalidate, so the new colour shows on the next redraw.
     */
    public void setBackColor(int color) {
        this.backgroundColor = color;
    }
    
    public void setShape(int shape) {
        // Accepts 0 to 2; the value 2 takes the default branch in onDraw.
        if (shape > 2 || shape < 0)
            throw new IllegalArgumentException("invalid shape");
        this.shape = shape;
    }
}
