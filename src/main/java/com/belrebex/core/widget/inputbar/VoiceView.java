/*
 * Draws recorded voice volume as a row of vertical bars, one per level from 1 to 10. While
 * recording, addLevel appends levels and each one triggers a redraw of the whole history. For
 * playback, prepareSamples thins the levels to fit the view width, and setProgress then highlights
 * the played share of those samples over the normal-colored bars. The showProgress flag decides
 * which of the two drawings onDraw makes, and clearLevels switches back to the recording drawing.
 * Bars scale so that level 10 fills maxBarHeight, and each bar is centered vertically.
 */
package com.belrebex.core.widget.inputbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音背景view,音乐起伏
 */
public class VoiceView extends View
{
    /**
     * One paint serves both colors: onDraw sets its color before each pass, and its stroke width
     * of lineWidth sets how thick each bar is.
     */
    private Paint   paint;

    private List<Integer> levels = new ArrayList<>();
    private boolean showProgress;
    /**
     * Levels thinned to fit the width, built by prepareSamples; the playback drawing and
     * setProgress read it, and it stays until the next prepareSamples.
     */
    private int[] sampledLevels;


    private int mode = 2; // 1: 从右向左绘制; 2: 从左向右绘制

    private int  maxBarHeight;    // 最大线条高度, 为0时使用控件高度
    private int  highlightColor;  // 高亮颜色
    private int  normalColor;     // 普通颜色
    private int  lineWidth;       // 线条宽度
    private int  lineGap;         // 线条间隔大小

    /**
     * Index of the last highlighted sample; -1 means no bar is highlighted.
     */
    private int progress = -1;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.VoiceView);
        readAttributes(a);
        a.recycle();
        initPaint();
    }

    public VoiceView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
    }

    /**
     * 读取属性值
     */
    private void readAttributes(TypedArray a){
        // Each attribute is read by its index in the VoiceView styleable array, and the color and
        // width fall back to app resources.
        maxBarHeight = a.getDimensionPixelSize(2, 0);
        normalColor = a.getColor(0, getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        highlightColor = a.getColor(3, getResources().getColor(com.belrebex.didi.R.color.c_brand));
        lineWidth = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.voice_line_width));
        // The gap equals the line width, so each bar takes a step of 2 × lineWidth along the row.
        lineGap = lineWidth;
    }

    /**
     * Values other than 1 and 2 are ignored and keep the current mode; no redraw is requested.
     */
    public void setMode(int mode) {
        if (mode != 1 && mode != 2) {
            return;
        }
        this.mode = mode;
    }

    /**
     * Keeps every fourth raw level and drops the remainder: 10 levels give 2 values, from indexes
     * 0 and 4, and fewer than 4 levels give an empty array.
     */
    public int[] getVoiceArray(){
        int count = levels.size();

        int step = 4;
        int subCount = count/step;
        int[] vs = new int[subCount];
        for(int i = 0; i < subCount; ++i){
            int index = i * step;
            if (index >= levels.size()) {
                index = levels.size() - 1;
            }
            vs[i] = levels.get(index);
        }
        return vs;
    }

    /**
     * 添加音量等级
     * @param level 音量等级, 必须在1-maxLevel (10)之间
     */
    public void addLevel(int level) {
        // Rejecting out-of-range values before the list changes keeps every stored level within
        // 1..10, so no bar is taller than maxBarHeight.
        if(level > 10 || level < 1){
            throw new IllegalArgumentException("The level of voice must between the maxLevel, cur is "+ 10 + " and 1");
        }
        synchronized (this){
            levels.add(level);
            // 每改变一次音量更新一次界面
            invalidate();
        }
    }

    /**
     * Returns to the recording drawing with no highlight; sampledLevels is kept, and the view does
     * not redraw by itself.
     */
    public void clearLevels()
    {
        levels.clear();
        showProgress = false;
        progress = -1;
    }

    /**
     * Reads getWidth, so it has to run after layout and before setProgress; with no levels it
     * changes nothing.
     */
    public void prepareSamples() {

        int level_count = levels.size();
        if (level_count == 0)
            return;
        // Despite its name, this is the pixel width that all raw bars would need.
        int bar_count = (lineWidth + lineGap) * level_count;
        showProgress = true;
        // When the bars overflow, ratio is the number of raw levels per drawn bar: with lineWidth
        // 2, 300 levels need 1200 px, so in a 600 px view ratio is 2.0 and 150 samples are taken
        // from indexes 0, 2, 4 and so on.
        if (bar_count > getWidth()) {
            float ratio = 1.0f * bar_count / getWidth();
            int count = (int) Math.floor(1.0 * level_count / ratio);
            sampledLevels = new int[count];
            for (int i = 0; i < count; i ++) {
                int index = (int) Math.floor(i * ratio);
                if (index >= 0 && index < level_count) {
                    sampledLevels[i] = levels.get(index);
                }
            }
        } else {
            sampledLevels = new int[level_count];
            for (int i = 0; i < level_count; i ++) {
                sampledLevels[i] = levels.get(i);
            }
        }
    }
    public void setProgress(int progress) {
        showProgress = true;
        // Maps a percentage to a sample index: with 150 samples, 50 gives (50 × 149) / 100 = 74,
        // and values above 100 clamp to the last sample; before prepareSamples the index stays
        // unchanged.
        if (sampledLevels != null)
            this.progress = Math.min((progress * (sampledLevels.length - 1))/100, sampledLevels.length - 1);
        invalidate();
    }

    public void hideProgress()
    {
        showProgress = false;
        invalidate();
    }

    /**
     * 绘制线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int level_count = levels.size();
        if (level_count == 0)
            return;

        // A zero maxBarHeight is replaced by the view height on the first draw and kept, so later
        // size changes don't update it.
        if(0 == maxBarHeight){
            maxBarHeight = getHeight();
        }
        if (showProgress) {
            if (sampledLevels == null)
                return;

            paint.setColor(normalColor);
            for (int i = 0; i <= sampledLevels.length - 1; i++) {
                int x;
                // Mode 2 puts sample 0 at the left edge; the other mode puts it at the right edge
                // and moves leftward.
                if (mode == 2) {
                    x = (lineGap + lineWidth) * i;
                } else {
                    x = getWidth() - (lineGap + lineWidth) * i;
                }
                // Height is level × maxBarHeight / 10, centered: in a 100 px view with
                // maxBarHeight 100, level 4 draws from y 30 to 70.
                int y = (getHeight() - sampledLevels[i] * maxBarHeight / 10) / 2;
                canvas.drawLine(x, y, x, y + sampledLevels[i] * maxBarHeight / 10, paint);
            }
            paint.setColor(highlightColor);
            // With progress at -1 this loop draws nothing, so no bar is highlighted.
            for (int i = 0; i <= progress; i ++) {
                int x;
                if (mode == 2) {
                    x = (lineGap + lineWidth) * i;
                } else {
                    x = getWidth() - (lineGap + lineWidth) * i;
                }
                int y = (getHeight() - sampledLevels[i] * maxBarHeight / 10) / 2;
                canvas.drawLine(x, y, x, y + sampledLevels[i] * maxBarHeight / 10, paint);
            }
        } else {
            paint.setColor(normalColor);
            // The newest level lands one step from the starting edge and older ones lie further
            // along, so the row shifts on each add: with 3 levels in mode 2, levels 2, 1 and 0 sit
            // at one, two and three steps.
            for (int i = level_count - 1; i >= 0; i--) {
                int x;
                if (mode == 2) {
                    x = (lineGap + lineWidth) * (level_count - i);
                } else {
                    x = getWidth() - (lineGap + lineWidth) * (level_count - i);
                }

                int y = (getHeight() - levels.get(i) * maxBarHeight / 10) / 2;
                canvas.drawLine(x, y, x, y + levels.get(i) * maxBarHeight / 10, paint);
            }
        }
    }
}
