/*
 * A TextureView that, once given a width-to-height ratio, measures itself to the smallest size of
 * that ratio covering the whole space its parent offers, so one side may exceed it. Until then, or
 * with a zero ratio side, it takes the offered size. setAspectRatio stores the ratio and requests
 * a new layout so onMeasure applies it.
 */
package com.belrebex.qoffice.biz.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**包含自动计算宽高功能的TextureView
 */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置容器的高/宽值
     */
    public void setAspectRatio(int width, int height) {
        // Negative sides are rejected, but zero is accepted and turns ratio fitting off.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example with ratio 3:4 and 1080x1920 offered: 3*1920/4 = 1440 is more than 1080, so the
        // height 1920 is kept and the width becomes 1440. With 1080x1200 offered, 900 is not more
        // than 1080, so the width is kept and the height becomes 1080*4/3 = 1440. Integer division
        // truncates.
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            //以高度为标准
            if(width < ratioWidth * height / ratioHeight){
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            } else{
                //以宽度为基准
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            }
        }
    }
}
