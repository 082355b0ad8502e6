/*
 * Draws a voice clip of known duration as bars whose count follows that duration, with an optional
 * played percentage. setLevels sets the view width from the duration, derives barCount from that
 * width and stores the levels. setProgress then draws all bars in the background color, with the
 * played share drawn again on top in the progress color, while hideProgress draws every bar in the
 * progress color. Each bar reads the level at its relative position, so any number of levels
 * spreads across barCount bars.
 */
package com.belrebex.core.widget.inputbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.uban.R;

/**
 * 录音背景view,音乐起伏
 */
public class VoiceWaveView extends View
{
    private Paint   paint;

    private int[] levels;
    private boolean showProgress;

    private int  maxBarHeight;    // 最大线条高度, 为0时使用控件高度
    private int  progressColor;   // 高亮颜色
    private int  backgroundColor; // 普通颜色
    private int  lineWidth;       // 线条宽度
    private int  lineGap;         // 线条间隔大小
    /**
     * Number of bars that fit the width set by setLevels; it stays 0 until setLevels runs, and
     * then onDraw draws nothing.
     */
    private int  barCount;

    /**
     * Percentage from 0 to 100, held as a float so that progress / 100 in onDraw keeps its
     * fraction.
     */
    private float progress = -1;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.VoiceView);
        readAttributes(a);
        a.recycle();
        initPaint();
    }

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
    }

    /**
     * 读取属性值
     */
    private void readAttributes(TypedArray a){
        maxBarHeight = a.getDimensionPixelSize(2, 0);
        backgroundColor = a.getColor(0, getResources().getColor(com.belrebex.base.R.color.switch_bg));
        progressColor = a.getColor(3, getResources().getColor(com.belrebex.didi.R.color.c_brand));
        lineWidth = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.voice_line_width));
        lineGap = lineWidth;
    }

    public void setLevels(int[] levels, int time){
        // Width grows with duration, 30 plus 2 per time unit as converted by
        // AppUtils.dimensionToPx, capped at 130 dp; barCount is the number of 2 × lineWidth steps
        // in that width.
        int width = AppUtils.dimensionToPx(getContext(), 30) + AppUtils.dimensionToPx(getContext(), time * 2);
        int maxWidth = com.belrebex.base.core.util.AppUtils.dipToPx(getContext(), 130.0F);
        if (width > maxWidth) {
            width = maxWidth;
        }
        barCount = width/(lineGap + lineWidth);

        // getLayoutParams must be non-null here, so the view needs a parent that has given it
        // layout params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);

        // Missing levels become time × 10 entries of level 1, which draw as a flat row of the
        // shortest bars.
        if (levels == null || levels.length==0) {
            levels = new int[time*10];
            for (int i = 0; i < levels.length; i ++) {
                levels[i] = 1;
            }
        }
        this.levels = levels;
        showProgress = false;
        invalidate();
    }

    /**
     * The new colors take effect on the next redraw, because no invalidate is requested here.
     */
    public void setColors(int progressColor, int backgroundColor) {
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        showProgress = true;
        invalidate();
    }

    public void hideProgress(){
        showProgress = false;
        invalidate();
    }

    /**
     * 绘制线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(null == levels || levels.length ==0){
            return;
        }
        if(0 == maxBarHeight){
            maxBarHeight = getHeight();
        }
        if (showProgress) {
            // With barCount 20 and progress 35, position is 7, so bars 0 to 6 are drawn again in
            // the progress color.
            int position = (int)((progress/100) * barCount);
            drawBars(canvas, 0, barCount, backgroundColor);
            drawBars(canvas, 0, position, progressColor);
        } else {
            drawBars(canvas, 0, barCount, progressColor);
        }
    }

    private void drawBars(Canvas canvas, int start, int end, int color) {
        paint.setColor(color);
        for(int i = start; i < end; ++i){
            int x = (lineGap + lineWidth) * i;
            // Bar i reads the level at the same relative position: with 20 bars and 60 levels, bar
            // 7 uses index 21.
            int index = (int)(1.0f * i/barCount * levels.length);
            int start_y = (getHeight() - levels[index] * maxBarHeight / 10) / 2;
            int y =  start_y + levels[index] * maxBarHeight / 10;
            canvas.drawLine(x, start_y, x, y, paint);
        }
    }
}
