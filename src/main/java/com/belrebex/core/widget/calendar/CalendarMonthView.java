/*
 * Draws a month as a grid of cells, each showing a day number, a secondary label and optional
 * badges, and maps taps back to dates. drawCells walks cal.days consecutive dates from
 * cal.firstVisible. drawDay picks colours, label and positions, then leaves the day's circle
 * centre in fields that drawWorkStatus and drawDayCell read. Taps resolve through the same date
 * walk: a date DateUtils.isInRange accepts against cal.startTime and cal.endTime is selected and
 * reported, and any other goes to the page-change listener. setCal and setCellHeight must precede
 * measuring and drawing, since height and positions derive from them.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.util.date.LunarUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.main.MonthData;

import java.util.Calendar;
import java.util.Map;

/**
 * Month grid of seven columns. A cell index is 1-based and row-major, and day-of-month plus
 * cal.firstDayOfWeek gives the cell index.
 */
public class CalendarMonthView extends CalendarBaseView {

    private float cellWidth;
    private float lunarTextWidth;
    private float dayTextWidth;
    private float cellHeight;
    /**
     * Centre of the current cell's day text, rewritten by each drawDay and read by the helpers it
     * calls.
     */
    private float circleCenterX;
    private float circleCenterY;
    private float selectedX;
    private float selectedY;
    private float selectedLunarX;
    private CalendarMonth cal;
    /**
     * Static, so every month view shares it and each construction reloads it.
     */
    private static int otherMonthColor;
    private MonthData monthData;
    /**
     * Keyed by WorkbenchUtils.toDateKey of a date; a non-empty entry replaces the festival and
     * lunar label and suppresses the work badge.
     */
    private Map<Integer, String> tips;
    private OnPageChangeListener pageChangeListener;

    public void setPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public CalendarMonthView(Context context) {
        super(context);
        initMonthView();
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMonthView();
    }

    /**
     * Clears the held objects in place, so the map given to setTips, or the first MonthData given
     * to setMonthData, is emptied for any other holder as well.
     */
    public void clearData() {
        if (monthData != null) {
            monthData.clear();
        }
        if (tips != null) {
            tips.clear();
        }
    }

    private void initMonthView() {
        otherMonthColor = getResources().getColor(com.belrebex.didi.R.color.c_gray4);
        Paint.FontMetricsInt fontMetricsInt = lunarPaint.getFontMetricsInt();
        // Half the lunar font height in whole pixels, for example top -20 and bottom 6 give 13;
        // the day number sits this far above a shared line and the label below it.
        baselineOffset = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // Left alignment because drawDay centres the label itself from its measured width.
        lunarPaint.setTextAlign(Paint.Align.LEFT);
    }

    public CalendarMonth getCal() {
        return cal;
    }

    public void setCal(CalendarMonth cal) {
        this.cal = cal;
    }

    public void setCellHeight(float cellHeight) {
        this.cellHeight = cellHeight;
    }

    /**
     * Example: firstDayOfWeek 3 and day 15 give index 18, which is row 2, column 3 counted from 0.
     * The listener gets the passed calendar unchanged.
     */
    public void setSelectedDayByCal(Calendar calendar) {
        selectedDays.clear();
        selectedDays.add(cal.firstDayOfWeek + calendar.get(Calendar.DAY_OF_MONTH));
        if (clickListener != null) {
            clickListener.onCalendarClick(calendar);
        }
        invalidate();
    }

    /**
     * Marks and reports day 1 of the shown month, using the same index rule with day 1.
     */
    public void selectToday() {
        selectedDays.clear();
        selectedDays.add(cal.firstDayOfWeek + 1);
        invalidate();
        Calendar targetDay = DateUtils.getCalendar();
        targetDay.set(cal.year, cal.month, 1);
        if (clickListener != null) {
            clickListener.onCalendarClick(targetDay);
        }
    }

    @Override
    protected void onDaySelected(int index) {
        if (cal == null) {
            return;
        }
        // Without a click listener a tap selects nothing and changes no page.
        if (clickListener != null) {
            Calendar target = DateUtils.getCalendar();
            // Cell 1 is cal.firstVisible, so cell n is n - 1 days later and may fall in a
            // neighbouring month.
            target.setTimeInMillis(cal.firstVisible);
            target.add(Calendar.DATE, index - 1);
            int year = target.get(Calendar.YEAR);
            int month = target.get(Calendar.MONTH);
            int day = target.get(Calendar.DAY_OF_MONTH);
            if (DateUtils.isInRange(year, month, day, cal.startTime, cal.endTime)) {
                selectedDays.clear();
                selectedDays.add(index);
                invalidate();
                clickListener.onCalendarClick(target);
            } else if (pageChangeListener != null) {
                // Indices 1 to 6 report position 1 and every higher index reports 2, along with
                // the tapped date.
                if (index <= 6) {
                    pageChangeListener.onPageChanged(1, target);
                } else {
                    pageChangeListener.onPageChanged(2, target);
                }
            }
        }
    }

    @Override
    protected int hitTestIndex(float x, float y) {
        // Example: cellWidth 100 and cellHeight 120 with a touch at (250, 130) give column 3
        // (1-based) and row 1, so index 10. cellWidth comes from the last drawCells.
        int xLocation = (int) (x / cellWidth + 1);
        int yLocation = (int) (y / cellHeight);
        return yLocation * 7 + xLocation;
    }

    @Override
    protected void drawCells() {
        if (cal == null) {
            return;
        }
        cellWidth = getWidth() / 7f;
        Calendar targetDay = DateUtils.getCalendar();
        targetDay.setTimeInMillis(cal.firstVisible);
        // One cell per date; adding a day each step lets dates roll over month ends.
        for (int i = 1; i <= cal.days; i++) {
            int x = (i - 1) % 7;

            int y = (i - 1) / 7;
            drawDay(x, y, targetDay, i);
            targetDay.add(Calendar.DATE, 1);
        }
        // Marks are drawn after all cells so they sit on top; drawMark reuses dayTextWidth as left
        // by the last drawDay call.
        if (monthData != null && monthData.getHasEventDay() != null) {
            for (Integer day : monthData.getHasEventDay()) {
                drawMark(day + cal.firstDayOfWeek, 1, lightGrayColor);
            }
        }
    }

    private void drawDay(int x, int y, Calendar target, int index) {
        // Dates outside the allowed range and all weekends share the grey colour.
        if (!DateUtils.isInRange(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH), cal.startTime, cal.endTime)
                || target.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || target.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            textPaint.setColor(otherMonthColor);
            lunarPaint.setColor(otherMonthColor);
        } else {
            textPaint.setColor(blackColor);
            lunarPaint.setColor(blackColor);
        }

        String dayText = target.get(Calendar.DAY_OF_MONTH) + "";
        String lunar = "";
        boolean hasTips = false;
        // Label precedence: a tip, then a festival for dates inside the visible span, then lunar
        // text.
        if (tips != null && !TextUtils.isEmpty(tips.get(WorkbenchUtils.toDateKey(target)))) {
            hasTips = true;
            lunar = tips.get(WorkbenchUtils.toDateKey(target));
        }
        if (TextUtils.isEmpty(lunar)) {
            if (DateUtils.isInRange(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH), cal.firstVisible, cal.lastVisible) &&
                    monthData != null) {
                lunar = monthData.getFestival(WorkbenchUtils.toDateKey(target));
            }
        }
        if (TextUtils.isEmpty(lunar)) {
            lunar = LunarUtils.getInstance().getLunarText(target.getTimeInMillis());
        }

        dayTextWidth = textPaint.measureText(dayText);
        lunarTextWidth = lunarPaint.measureText(lunar);

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        float baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        float pxX = (int) (x * cellWidth + (cellWidth - dayTextWidth) / 2);
        float pxLunarX = (int) (x * cellWidth + (cellWidth - lunarTextWidth) / 2);
        float pxY = baseline + cellHeight * y + marginTop + leftPadding * 2;
        circleCenterX = pxX + dayTextWidth / 2f;
        circleCenterY = cellHeight * y + marginTop + marginTop - leftPadding / 2;
        // Today is matched by month, year and an index equal to today's day plus firstDayOfWeek,
        // the mapping setSelectedDayByCal also uses.
        boolean isCurrentDay = cal.month == today.get(Calendar.MONTH) && index == today.get(Calendar.DAY_OF_MONTH) + cal.firstDayOfWeek &&
                cal.year == today.get(Calendar.YEAR);
        if (isCurrentDay) {
            selectedX = pxX;
            selectedY = pxY;
            selectedLunarX = pxLunarX;
            drawSelectedDay(lunar);
        }
        // A selected cell is drawn after today's highlight, so if today is also selected its brand
        // styling covers the light one.
        if (selectedDays.contains(index)) {
            drawDayCell(pxX, pxY, target.get(Calendar.DAY_OF_MONTH), pxLunarX, false, lunar);
        } else {
            // The month and year tests hold whenever isCurrentDay does, so plain text is drawn for
            // every unselected cell except today, which drawSelectedDay already drew.
            if (!isCurrentDay || cal.month != today.get(Calendar.MONTH) || cal.year != today.get(Calendar.YEAR)) {
                canvas.drawText(dayText, pxX, pxY - (cellHeight / 7f) - baselineOffset, textPaint);
                canvas.drawText(lunar, pxLunarX, pxY - (cellHeight / 7f) + baselineOffset * 0.75f, lunarPaint);
            }
        }
        // The work badge appears only without a tip; a null answer draws nothing.
        if (!hasTips && monthData != null) {
            Boolean isWork = monthData.isWork(target.getTimeInMillis());
            if (isWork != null) {
                drawWorkStatus(isWork);
            }
        }
    }

    private void drawWorkStatus(boolean isWork) {
        String text;
        if (isWork) {
            text = "班";
            dotFillPaint.setColor(primaryColor);
        } else {
            text = "休";
            dotFillPaint.setColor(successColor);
        }
        // Offsets from the circle centre by its radius, strokeWidth / 2, placing the badge at the
        // circle's upper right.
        float x = circleCenterX + strokeWidth / 2 - unitSpacing;
        float y = circleCenterY - strokeWidth / 2 - unitSpacing / 2;
        canvas.drawCircle(x, y, dotRadius, dotFillPaint);
        canvas.drawCircle(x, y, dotRadius, dotStrokePaint);

        // Half of the absolute ascent-plus-descent sum puts the text's vertical middle on y;
        // unitSpacing / 3 nudges it slightly lower.
        float textBaseLine = Math.abs(labelPaint.ascent() + labelPaint.descent()) / 2 + unitSpacing / 3;
        canvas.drawText(text, x, y + textBaseLine, labelPaint);
    }

    private void drawSelectedDay(String lunar) {
        // Shows today's day number at the positions drawDay stored for today's cell.
        int index = today.get(Calendar.DAY_OF_MONTH);
        drawDayCell(selectedX, selectedY, index, selectedLunarX, true, lunar);
    }

    /**
     * isCurrent picks today's light style, otherwise the brand-coloured selected style. Text
     * offsets match the plain drawing in drawDay, so labels keep their place when a cell becomes
     * selected.
     */
    protected void drawDayCell(float x, float y, int day, float pxLunarX, boolean isCurrent, String lunar) {
        if (isCurrent) {
            selectPaint.setColor(Color.parseColor("#ebebeb"));
            textPaint.setColor(blackColor);
            lunarPaint.setColor(blackColor);
        } else {
            selectPaint.setColor(selectedBgColor);
            textPaint.setColor(whiteColor);
            lunarPaint.setColor(whiteColor);
        }
        canvas.drawCircle(circleCenterX, circleCenterY - (cellHeight / 7f), strokeWidth / 2, selectPaint);
        String dayText = day + "";
        canvas.drawText(dayText + "", x, y - (cellHeight / 7f) - baselineOffset, textPaint);
        canvas.drawText(lunar, pxLunarX, y - (cellHeight / 7f) + baselineOffset * 0.75f, lunarPaint);
    }

    private void drawMark(int index, int mode, int color) {
        // Same 1-based row-major rule as drawCells: index 10 is column 2, row 1.
        int x = (index - 1) % 7;
        int y = (index - 1) / 7;
        float pxX = (int) (x * cellWidth + (cellWidth - dayTextWidth) / 2) + dayTextWidth / 2;
        float pxY = cellHeight * y + marginTop + marginTop + AppUtils.toPxWithAppContext(2);
        // Mode 2 forces the selected colour; drawCells only passes mode 1.
        if (mode == 2) {
            drawDot(pxX, pxY, selectedBgColor);
        } else {
            drawDot(pxX, pxY, color);
        }
    }

    @Override
    protected void drawDot(float centetX, float centerY, int color) {
        eventPaint.setColor(color);
        // Radius is dotWidth, and the dot sits below the given centre by dotMargin * 4/3 plus
        // leftPadding.
        canvas.drawCircle(centetX, centerY + dotMargin * 4f / 3f + leftPadding, dotWidth, eventPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is rows times cellHeight whatever the spec allows; width is the spec size as
        // given.
        int heightSize = (int) (cal.rows * cellHeight);
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setMonthData(MonthData monthData) {
        // The first object passed is kept. Later calls copy event days, festivals and any non-null
        // tips map into it.
        if (this.monthData == null) {
            this.monthData = monthData;
        } else {
            this.monthData.setHasEventDay(monthData.getHasEventDay());
            this.monthData.setFestivals(monthData.getFestivals());
            if (monthData.getTipsMap() != null) {
                this.monthData.setTipsMap(monthData.getTipsMap());
            }
        }
        invalidate();
    }

    public void setTips(Map<Integer, String> tips) {
        this.tips = tips;
        invalidate();
    }

    @Override
    protected void onLongPress(int index) {
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position, Calendar target);
    }
}
