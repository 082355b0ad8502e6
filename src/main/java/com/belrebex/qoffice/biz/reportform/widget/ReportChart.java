/*
 * Draws a horizontal bar chart from a FormData list. setFormData gets a value range, a scale type
 * and tick values from ChartAxis, then requests layout and a redraw. The measured height grows
 * with the item count. Each draw first paints the axes, the dashed grid and the tick labels. While
 * doing so it records the pixel x of the zero tick and of the first and last grid lines, plus the
 * first and last tick values. drawBars then scales every bar against those. In scale type 2 bars
 * only grow rightward and names go to the listener instead of being drawn.
 */
package com.belrebex.qoffice.biz.reportform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.reportform.utils.ChartAxis;
import com.belrebex.qoffice.biz.reportform.model.ChartName;
import com.belrebex.qoffice.biz.reportform.model.FormData;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制图表
 */
public class ReportChart extends View {

    /**
     * Pixel sizes are converted from dp once, when the class loads, through the application
     * context.
     */
    private static final int barHeight = AppUtils.toPxWithAppContext(24);
    private static final int barGap = AppUtils.toPxWithAppContext(12);
    private static final int paddingTop = AppUtils.toPxWithAppContext(15);
    private static final int axisBottomMargin = AppUtils.toPxWithAppContext(42);
    private static final int axisSideMargin = AppUtils.toPxWithAppContext(22);
    private static final int strokeWidth = AppUtils.toPxWithAppContext(1);
    private static final int horizontalAxisStart = AppUtils.toPxWithAppContext(72);
    private static final int verticalAxisStart = AppUtils.toPxWithAppContext(35);
    private static final int rightMargin = AppUtils.toPxWithAppContext(42);
    private static final int labelTextSize = AppUtils.toPxWithAppContext(12);
    private static final int nameTextSize = AppUtils.toPxWithAppContext(12);
    private static final int labelGap = AppUtils.toPxWithAppContext(8);
    private static final int valueBaselineOffset = AppUtils.toPxWithAppContext(16);
    private static final int labelYOffset = AppUtils.toPxWithAppContext(15);
    private static final int valueGap = AppUtils.toPxWithAppContext(2);

    /**
     * One Path is reset and reused for every grid line, so drawing allocates no paths.
     */
    private Path linePath;
    private Paint gridPaint;
    private Paint axisPaint;
    private Paint barPaint;
    private PathEffect dashEffect;
    private Paint labelPaint;
    private Paint namePaint;
    private Paint valuePaint;

    /**
     * Scale type from ChartAxis.scaleType. 2 selects the wider left offset, rightward-only bars
     * and listener-reported names; any other value allows bars to extend left for negatives.
     */
    private int chartType = 1;
    /**
     * Only first and second are read here, to measure label widths.
     */
    private Pair<Double, Double> valueRange;
    /**
     * Tick values read by grid index 0 to 5.
     */
    private List<Double> values;
    private List<FormData> formData;

    /**
     * These five fields are written while the grid is drawn and read by drawBars in the same
     * onDraw, so drawBars depends on drawGrid running first.
     */
    private Double positiveMax;
    private Double negativeMin;
    private float zeroX;
    private float axisStartX;
    private float axisEndX;
    private int positiveColor;
    private int negativeColor;
    private OnChartFinishListener listener;
    private String title;

    public ReportChart(Context context) {
        this(context, null);
    }

    public ReportChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Draws straight to the view's canvas with no offscreen layer.
        setLayerType(View.LAYER_TYPE_NONE, null);
        initPaints();
    }

    private void initPaints() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(getResources().getColor(R.color.c_gray2));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(strokeWidth);
        dashEffect = new DashPathEffect(new float[]{10, 10}, 0);
        // axisPaint is copied before the dash effect is set, so the axis lines stay solid while
        // the grid lines are dashed (10px on, 10px off).
        axisPaint = new Paint(gridPaint);
        gridPaint.setPathEffect(dashEffect);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getResources().getColor(R.color.c_dark));
        labelPaint.setTextSize(labelTextSize);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        positiveColor = getResources().getColor(R.color.c_a_yellow);
        negativeColor = getResources().getColor(R.color.c_a_blue);

        namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setTextSize(nameTextSize);
        namePaint.setColor(getResources().getColor(R.color.c_gray4));
        // Copied from namePaint so values use the same text size. Its color is changed per bar in
        // drawBars.
        valuePaint = new Paint(namePaint);
        valuePaint.setColor(getResources().getColor(R.color.c_white));
        linePath = new Path();
    }

    /**
     * A null or empty list is accepted. onMeasure then reserves only padding and axis space.
     */
    public void setFormData(List<FormData> data) {
        formData = data;
        // The scale must be updated before layout and redraw so the next onDraw reads the new
        // ticks. postInvalidate also works off the UI thread.
        updateScale();
        requestLayout();
        postInvalidate();
    }

    private void updateScale() {
        valueRange = ChartAxis.computeRange(formData);
        chartType = ChartAxis.scaleType(valueRange);
        values = ChartAxis.computeTicks(valueRange, chartType);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 3 items give 2·15 + 42 + 3·24 + 2·12 = 168dp, converted to pixels. Width stays
        // whatever super measured.
        int height = 2 * paddingTop + axisBottomMargin;
        if (!CollectionUtils.isEmpty(formData)) {
            int size = formData.size();
            height += barHeight * size + barGap * (size - 1);
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (formData == null || valueRange == null) {
            return;
        }
        // Grid first: it fills zeroX, axisStartX, axisEndX, negativeMin and positiveMax, which the
        // bars use.
        drawGrid(canvas);
        drawBars(canvas);
    }

    private void drawGrid(Canvas canvas) {
        float bottomAxisY = getHeight() - axisBottomMargin;
        float bottomAxisX = getWidth() - axisSideMargin;
        canvas.drawLine(axisSideMargin, bottomAxisY, bottomAxisX, bottomAxisY, axisPaint);

        // Type 2 starts the vertical axis at 72dp instead of 35dp.
        float verticalAxisX = chartType == 2 ? horizontalAxisStart : verticalAxisStart;
        drawLine(verticalAxisX, bottomAxisY, verticalAxisX, 0, canvas);

        float axisLength = getWidth() - verticalAxisX - rightMargin;
        // six grid lines divide the axis into five intervals
        float tick = axisLength / 5.0F;
        // Computed once per draw and applied to every label.
        boolean shouldCheckOverlap = labelsOverlap(tick);
        for (int index = 0; index < 6; index++) {
            float indicatorX = verticalAxisX + tick * index;
            drawLine(indicatorX, bottomAxisY, indicatorX, 0, canvas);
            drawValueLabel(canvas, index, indicatorX, (bottomAxisY + labelYOffset), shouldCheckOverlap);
            // The first and last grid lines bound the bar area on each side of zero.
            if (index == 0) {
                axisStartX = indicatorX;
            }

            if (index == 5) {
                axisEndX = indicatorX;
            }
        }
    }

    private void drawLine(float startX, float startY, float stopX, float stopY, Canvas canvas) {
        // The path is reset so earlier lines aren't redrawn with this one.
        linePath.reset();
        linePath.moveTo(startX, startY);
        linePath.lineTo(stopX, stopY);
        canvas.drawPath(linePath, gridPaint);
    }

    private boolean labelsOverlap(float tick) {
        // The wider of the two range ends, in Double string form, stands in for every label's
        // width. If it exceeds the tick spacing, labels are thinned.
        float minValue = labelPaint.measureText("" + valueRange.first);
        float maxValue = labelPaint.measureText("" + valueRange.second);

        float widthSample = minValue > maxValue ? minValue : maxValue;
        return widthSample > tick;
    }


    private void drawValueLabel(Canvas canvas,
                                int index,
                                float startX,
                                float startY,
                                boolean shouldCheckOverlap) {
        if (CollectionUtils.isEmpty(values)) {
            return;
        }

        if (index < 0 || index >= values.size()) {
            return;
        }

        double value = values.get(index);

        // When thinning, labels are kept only for zero, index 0, index 5 and, in type 2, index 2.
        // So the ticks whose values and positions the bars need are always recorded.
        if (shouldCheckOverlap && value != 0 && index != 0 && index != 5 &&
                (chartType != 2 || index != 2)) {
            return;
        }

        // Double string form, such as "100.0", or scientific notation for large magnitudes.
        String text = value + "";
        // Magnitudes from about one billion up get a trailing "+".
        if (value >= 9.99999999E08 || value <= -9.99999999E08) {
            text = text + "+";
        }

        float width = labelPaint.measureText(text);
        canvas.drawText(text, startX - width / 2, startY, labelPaint);

        // Only a tick exactly equal to zero sets the bar origin.
        if (value == 0) {
            zeroX = startX;
        }

        // Index 0 and index 5 give the denominators for the negative and positive bar scales.
        if (index == 0) {
            negativeMin = value;
        }
        if (index == 5) {
            positiveMax = value;
        }
    }

    private void drawBars(Canvas canvas) {
        List<ChartName> names = new ArrayList<>();
        // Pixel room on each side of zero. Example: axisEndX 358 and zeroX 200 leave 158px for
        // positives.
        float positiveWidth = axisEndX - zeroX;
        float negativeWidth = zeroX - axisStartX;
        float top = paddingTop;
        float bottom = top + barHeight;
        for (FormData item : formData) {
            RectF bar;
            float labelX;
            double value = item.getValue();
            float nameWidth = namePaint.measureText(item.getName());
            float valueWidth = namePaint.measureText("" + item.getValue());
            // Type 2 scales every value against positiveMax only and draws from zeroX rightward.
            if (chartType == 2) {
                labelX = zeroX - nameWidth - labelGap;
                bar = new RectF(zeroX, top, zeroX + (float) (positiveWidth * (value / positiveMax)), bottom);
            } else {
                if (value >= 0) {
                    labelX = zeroX - nameWidth - labelGap;
                    bar = new RectF(zeroX, top, zeroX + (float) (positiveWidth * (value / positiveMax)), bottom);
                } else {
                    labelX = zeroX + labelGap;
                    // value/negativeMin is positive for two negatives. Example: -50 of -100 with
                    // 165px room puts the left edge at 200 − 82.5 = 117.5.
                    bar = new RectF(zeroX + -(float) (negativeWidth * (value / negativeMin)), top, zeroX, bottom);
                }
            }

            if (value >= 0) {
                barPaint.setColor(positiveColor);
                valuePaint.setColor(positiveColor);
            } else {
                barPaint.setColor(negativeColor);
                valuePaint.setColor(negativeColor);
            }

            canvas.drawRect(bar, barPaint);
            float baseline = top + valueBaselineOffset;

            // In type 2 names are not drawn. Each is collected with its bar's top y for the
            // listener.
            if (chartType == 2) {
                String name = item.getName();
                names.add(new ChartName(top, name));
            } else {
                canvas.drawText(item.getName(), labelX, baseline, namePaint);
            }
            // baseline was taken before this step, so the value text below still sits on the
            // current bar.
            top += barHeight + barGap;
            bottom = top + barHeight;
            float barContentWidth = bar.right - bar.left;
            float labelStart;
            // If the value text fits inside the bar, it is centered there in white. Otherwise it
            // goes just outside the bar's free end, in the bar's color.
            if (barContentWidth > valueWidth) {
                labelStart = bar.left + (barContentWidth - valueWidth) / 2;
                valuePaint.setColor(getResources().getColor(R.color.c_white));
            } else if (chartType == 2) {
                labelStart = bar.right + valueGap;
            } else {
                labelStart = item.getValue() < 0 ?
                        bar.left - valueWidth - valueGap : bar.right + valueGap;
            }

            canvas.drawText("" + item.getValue(), labelStart, baseline, valuePaint);
        }

        // Fired on every draw. names stays empty unless the type is 2.
        if (listener != null) {
            listener.onFinish(names, title);
        }
    }

    /**
     * Doesn't trigger a redraw, so the listener is first called on the next draw.
     */
    public void setOnFinishListener(OnChartFinishListener listener, String title) {
        this.listener = listener;
        this.title = title;
    }
}
