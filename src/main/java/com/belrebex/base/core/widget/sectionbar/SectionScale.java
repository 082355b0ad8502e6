/*
 * Draws a horizontal track with evenly spaced tick marks and text above the first, second and last
 * ticks, and maps touch x coordinates onto those ticks. The first draw call records each tick's x
 * in tickPositions and sets positionsReady; until then clampPosition and snapToTick return their
 * input unchanged. clampPosition keeps x between the first and last tick and reports ticks crossed
 * since its previous call, while snapToTick rounds x to the nearer of its two neighbouring ticks.
 */
package com.belrebex.base.core.widget.sectionbar;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrebex.base.R;

public class SectionScale {
    private int usableWidth;
    private int height;
    private int tickCount;
    private int centerY;
    private int tickWidth;
    private Paint linePaint;
    private Paint textPaint;
    private Resources resources;
    private int smallTextSize;
    private int standardTextSize;
    private int largeTextSize;
    private int paddingStart;
    private int endX;
    private int tickHeight;
    private int tickTop;
    private int tickBottom;
    private int lastPosition;
    private int tickPositions [];
    private boolean positionsReady = false;
    private int lastTickIndex = -1;

    public SectionScale(int color, int width, int height, int tickCount, int midY, int strokeWidth, int padding, int tickHeight, Resources resouces){
        // The track runs from paddingStart to endX, so padding is removed from both sides; endX is
        // also where the last tick sits.
        this.usableWidth = width-padding * 2;
        this.height = height;
        this.tickCount = tickCount;
        this.centerY = midY;
        this.tickWidth = strokeWidth;
        this.resources = resouces;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(2);
        textPaint = new Paint(linePaint);
        smallTextSize = resources.getDimensionPixelSize(R.dimen.font_size_small);
        standardTextSize = resources.getDimensionPixelSize(R.dimen.font_size_standard);
        largeTextSize = resources.getDimensionPixelSize(R.dimen.font_size_large);
        paddingStart = padding;
        endX = usableWidth + padding;
        this.tickHeight = tickHeight;
        // Integer halving: an odd tickHeight of 7 gives a top of centerY-3 and a bottom of
        // centerY+3.
        tickTop = centerY - tickHeight/2;
        tickBottom = centerY + tickHeight/2;
        tickPositions = new int[tickCount];
    }

    public void draw(Canvas canvas){

        canvas.drawLine(paddingStart, centerY, endX, centerY, linePaint);

        for(int i=0;i<tickCount;i++) {
            String s = null;
            int x;
            // The last tick is pinned to endX because integer spacing drops the remainder; with
            // usableWidth 486, padding 7 and 6 ticks the spacing is 97, giving 7, 104, 201, 298,
            // 395, then 493 instead of 492.
            if(i==tickCount-1){//最后一条刻度
                x = endX;
            }else{
                x = paddingStart + (usableWidth/(tickCount - 1)) * i;
            }
            canvas.drawLine(x, tickTop, x, tickBottom, linePaint);
            // Positions are captured only on the first draw; later draws leave them as they were.
            if(!positionsReady){
                tickPositions[i] = x;
            }

            if(i==0 || i==1 || i==tickCount - 1){// 设置刻度上方文字
                if (i == 0) {
                    s = "A";
                    textPaint.setTextSize(smallTextSize);
                    textPaint.setColor(resources.getColor(R.color.c_black));
                }else if (i == 1) {
                    s = "标准";
                    textPaint.setTextSize(standardTextSize);
                    textPaint.setColor(resources.getColor(R.color.c_gray5));
                }else {
                    s = "A";
                    textPaint.setTextSize(largeTextSize);
                    textPaint.setColor(resources.getColor(R.color.c_black));
                }
                float size = textPaint.measureText(s);
                // Text is centred on the tick, with its baseline 30 px above the tick top.
                canvas.drawText(s, (int)(x - size/2), tickTop-30, textPaint);
            }
        }
        positionsReady = true;

    }

    /**
     * Returns x truncated to int and clamped to the tick range; before the first draw nothing is
     * clamped, reported or remembered.
     */
    public int clampPosition(float x, final SectionSeekBar.LevelListener listener){
        int pos = (int)x;
        if(positionsReady) {
            if (pos < tickPositions[0]) {
                pos = tickPositions[0];
            }else if(pos > tickPositions[tickCount - 1]){
                pos = tickPositions[tickCount - 1];
            }
            if(listener!=null) {
                for (int k = 0; k < tickPositions.length; k++) {
                    int i = pos < lastPosition ? tickPositions.length - 1 - k : k;
                    // Reports every tick lying between the previous and current positions, ends
                    // included. Ticks are visited in the order of the drag direction, so the
                    // last one reported is nearest the thumb. An index equal to the last
                    // reported one is skipped.
                    if(( lastPosition <= tickPositions[i] &&  tickPositions[i] <= pos ) ||
                            (lastPosition >= tickPositions[i] && tickPositions[i] >= pos)) {
                        if (lastTickIndex != i) {
                            listener.onLevelChanged(i);
                            lastTickIndex = i;
                        }
                    }
                }
            }
            // lastPosition moves even when no listener is given, so ticks passed during a call
            // without a listener are not reported by the next call.
            lastPosition = pos;
        }
        return pos;
    }

    /**
     * An x beyond the last tick returns the last tick; an x before the first tick matches nothing
     * and comes back unchanged.
     */
    public int snapToTick(int x){
        if(positionsReady) {
            for (int i = 0; i < tickPositions.length; i++) {
                if (x >= tickPositions[i]) {
                    if (i == tickPositions.length - 1) {
                        return tickPositions[i];
                    } else if (x <= tickPositions[i + 1]) {
                        // Between two ticks the lower one wins only when x is left of their
                        // integer midpoint; with ticks 7 and 104 the midpoint is 55, so 54 snaps
                        // to 7 and 55 to 104.
                        if ((tickPositions[i] + tickPositions[i + 1]) / 2 > x) {
                            return tickPositions[i];
                        } else {
                            return tickPositions[i + 1];
                        }
                    }
                }
            }
        }

        return x;
    }

}
