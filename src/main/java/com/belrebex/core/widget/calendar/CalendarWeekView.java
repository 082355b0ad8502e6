/*
 * Draws a one-week calendar strip. Its top row has seven columns with day numbers, labels, today
 * and selection circles and duty marks; when rows is 4, three item rows follow with dashed grid
 * lines, cell fills and event count badges. Cells are indexed column + 7 * row, so 0–6 are dates
 * and 7–27 are item cells. hitTestIndex turns a touch into that index, and onDaySelected reports
 * it to the base clickListener or to OnDayClickListener. setCal must supply the period before
 * drawing or calling selectFirstDay, resetSelection or setSelectedDayByCal, since those read it
 * without a null check.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.core.util.ColorUtil;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.date.DateFormatter;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchEvent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CalendarWeekView extends CalendarBaseView {
    private int cellFillColor;
    private int readCellColor;
    private int selectedCellColor;
    private int tipsCellColor;
    private int unreadCellColor;
    private int gridBackgroundColor;
    private int dashLineColor;
    /**
     * Static, like countTextColor, so every instance shares the value last loaded by initPaints2.
     */
    private static int weekendTextColor; //周末日期颜色
    /**
     * Counts the date row too; only the value 4 shows the item rows, grid, cell fills and badges,
     * while any other value leaves just the date row.
     */
    private int rows;

    /**
     * Keyed by column 0–6; each event supplies counts and unread flags per item row, plus a
     * festival label.
     */
    private Map<Integer, WorkbenchEvent> eventMap;
    private Map<Integer, String> customLabels; //自定义替换文案
    /**
     * Keyed by the midnight millis of a column's day as built by getDayCalendar; true draws the
     * work-day mark, false the rest-day mark.
     */
    private TreeMap<Long, Boolean> dutyMap;

    private float cellWidth;
    private boolean needMeasure;
    private float dateRowHeight;
    private float itemRowHeight;
    private float offsetX;
    private CalendarPeriod period;
    private Paint borderPaint;
    private Paint gridLinePaint;
    private Paint dashPaint;
    private Paint cellPaint;
    private Paint backgroundPaint;
    private Paint countTextPaint;
    private float dayCenterX;
    private float dayCenterY;
    private float dateHalfHeight;
    /**
     * Holds a cell index from 7 to 27, as does tipsItem; 0 means none, because row-0 indexes never
     * receive a cell fill.
     */
    private int selectedItem; //点击选中效果
    private int tipsItem; //tips效果
    private static int countTextColor;
    private OnDayClickListener onItemClickListener;
    /**
     * Stays -1 unless the period is in the current month and year.
     */
    private int todayIndex = -1;
    private boolean forbidClick;
    private Paint basePaint;
    private Paint dutyFillPaint;
    private Paint dutyStrokePaint;
    private Paint dutyTextPaint;
    private float lunarHalfHeight;
    private float textPadding;
    private float dateTopPadding;
    private float dutyMarkOffset;
    private float dutyMarkRadius;
    private float selectedCircleSize;
    private float dotOffset;
    private int eventDotColor;
    private int workDayColor;
    private int restDayColor;


    /**
     * Both constructors set the same colours and start with four rows; initPaints2 runs after
     * super because it reads unitSpacing and paints set up by the base view.
     */
    public CalendarWeekView(Context context) {
        super(context);
        cellFillColor = getResources().getColor(com.belrebex.didi.R.color.c_gray1);
        readCellColor = ColorUtil.getColorWithAlpha(0.3f, com.belrebex.didi.R.color.c_gray2);
        selectedCellColor = getResources().getColor(com.belrebex.didi.R.color.c_gray2);
        tipsCellColor = getResources().getColor(com.belrebex.didi.R.color.c_gray3);
        unreadCellColor = getResources().getColor(com.belrebex.base.R.color.c_tips);
        gridBackgroundColor = getResources().getColor(com.belrebex.didi.R.color.c_white);
        dashLineColor = ColorUtil.getColorWithAlpha(0.5f, com.belrebex.didi.R.color.c_gray3);
        rows = 4;
        needMeasure = true;
        forbidClick = false;
        initPaints2();
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellFillColor = getResources().getColor(com.belrebex.didi.R.color.c_gray1);
        readCellColor = ColorUtil.getColorWithAlpha(0.3f, com.belrebex.didi.R.color.c_gray2);
        selectedCellColor = getResources().getColor(com.belrebex.didi.R.color.c_gray2);
        tipsCellColor = getResources().getColor(com.belrebex.didi.R.color.c_gray3);
        unreadCellColor = getResources().getColor(com.belrebex.base.R.color.c_tips);
        gridBackgroundColor = getResources().getColor(com.belrebex.didi.R.color.c_white);
        dashLineColor = ColorUtil.getColorWithAlpha(0.5f, com.belrebex.didi.R.color.c_gray3);
        rows = 4;
        needMeasure = true;
        forbidClick = false;
        initPaints2();
    }


    /**
     * Unless clicks are forbidden, a new period moves the selection to today's column, or to
     * column 0 when the period is another month.
     */
    public void setCal(CalendarPeriod cal) {
        period = cal;
        if (!forbidClick) {
            selectToday();
        }
    }

    public CalendarPeriod getCal() {
        return period;
    }

    private void selectToday() {
        int today = getTodayIndex();
        selectedDays.clear();
        selectedDays.add(today);
        todayIndex = today;
    }

    /**
     * Returns 0 when the period is not today's month and year. Otherwise it returns today's
     * position in period.days, which is -1 if today's day number is not in this week.
     */
    private int getTodayIndex() {
        int todayNum = today.get(Calendar.DATE);

        if (period.month != today.get(Calendar.MONTH) || period.year != today.get(Calendar.YEAR)) {
            return 0;
        } else {
            return period.days.indexOf(todayNum);
        }
    }


    /**
     * drawGridLines overwrites both heights from dimension resources whenever rows is 4.
     */
    public void setGridGeometry(float top, float cellHeight) {
        dateRowHeight = top;
        itemRowHeight = cellHeight;
    }

    /**
     * Spacing scales with unitSpacing: at unitSpacing 2 the selection circle is 32 across and the
     * duty mark radius is 6.
     */
    private void initPaints2() {
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPadding = unitSpacing;
        dateTopPadding = unitSpacing * 2;
        dutyMarkOffset = unitSpacing * 2;
        dutyMarkRadius = unitSpacing * 3;
        selectedCircleSize = unitSpacing * 16;
        dotOffset = unitSpacing;
        eventDotColor = lightGrayColor;
        workDayColor = getResources().getColor(com.belrebex.base.R.color.c_tips);
        restDayColor = successColor;

        dutyFillPaint = new Paint(basePaint);
        dutyFillPaint.setStyle(Paint.Style.FILL);
        dutyStrokePaint = new Paint(dotStrokePaint);
        dutyTextPaint = new Paint(labelPaint);
        dutyTextPaint.setStyle(Paint.Style.FILL);

        countTextColor = getResources().getColor(com.belrebex.didi.R.color.c_dark);
        offsetX = 0f;

        borderPaint = new Paint(basePaint);
        borderPaint.setColor(Color.parseColor("#cecece"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);

        gridLinePaint = new Paint(borderPaint);
        gridLinePaint.setColor(dashLineColor);
        gridLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        dashPaint = new Paint(basePaint);
        dashPaint.setColor(Color.parseColor("#cecece"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        cellPaint = new Paint(borderPaint);
        cellPaint.setColor(cellFillColor);
        cellPaint.setStyle(Paint.Style.FILL);

        // This is copied before textPaint is switched to CENTER, and drawEventBadge centres the
        // count itself by subtracting half its width.
        countTextPaint = new Paint(textPaint);

        countTextPaint.setColor(countTextColor);
        countTextPaint.setTextSize(getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_item_text_size));
        eventMap = new HashMap<Integer, WorkbenchEvent>();
        dutyMap = new TreeMap<Long, Boolean>();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(gridBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Day numbers and labels are drawn at dayCenterX, so centre alignment places them in the
        // middle of each column.
        textPaint.setTextAlign(Paint.Align.CENTER);

        weekendTextColor = getResources().getColor(com.belrebex.didi.R.color.c_gray4);

    }


    public void setOnItemClickListener(OnDayClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnDayClickListener {
        /**
         * eventTag is 0, 1 or 2 for item rows 1 to 3, eventCount is the count sent for that row,
         * and item is the tapped cell index.
         */
        void onDaySelected(Calendar cal, int eventTag, int eventCount, int item, CalendarPeriod pCal);

        void onLongPress();
    }


    /**
     * Date-row taps (0–6) select that column and go to clickListener. Item-row taps need
     * onItemClickListener and select both the column and the cell. selectedDays is cleared before
     * the period check, so a tap with no period, or an item-row tap with no item listener, leaves
     * nothing selected.
     */
    @Override
    protected void onDaySelected(int position) {

        if (forbidClick) {
            return;
        }

        selectedDays.clear();
        if (period == null) {
            return;
        }

        Calendar cal = getDayCalendar(position);

        if (position <= 6) {
            // 日期
            selectedDays.add(position);

            selectedItem = 0;
            invalidate();

            if (clickListener != null) {
                clickListener.onCalendarClick(cal);
            }

        } else {
            // 工作事件区
            if (onItemClickListener != null) {

                selectedDays.add(position % 7);

                selectedItem = position;
                invalidate();

                WorkbenchEvent event = eventMap.get(position % 7);
                int[] totalCount = null;
                if (event != null) {
                    totalCount = event.getTotalCount();
                }
                // The row is position / 7: position 16 is row 2, column 2, and reports tag 1 with
                // totalCount[0]. Row 3 reports the sum of the first two totals. Indexes below row
                // 3 update the selection but call no listener.
                switch (position / 7) {
                    case 1:
                        Analytics.onEvent(AnalyticsEvents.CLICK_WEEK_FIRST_ROW);
                        onItemClickListener.onDaySelected(cal, 0, 0, position, period);
                        break;
                    case 2: {
                        int noReadAndHaveDoneCount = totalCount != null ? totalCount[0] : 0;
                        Analytics.onEvent(AnalyticsEvents.CLICK_WEEK_SECOND_ROW);
                        onItemClickListener.onDaySelected(cal,
                                1, noReadAndHaveDoneCount, position, period);
                        break;
                    }
                    case 3: {
                        int noRejectAndNoFinishCount = totalCount != null ? totalCount[0] + totalCount[1] : 0;
                        Analytics.onEvent(AnalyticsEvents.CLICK_WEEK_THIRD_ROW);
                        onItemClickListener.onDaySelected(cal,
                                2, noRejectAndNoFinishCount, position, period);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only item-row cells (index above 6) notify the listener, followed by a 50 ms vibration when
     * a vibrator service exists.
     */
    @Override
    protected void onLongPress(int position) {

        if (forbidClick) {
            return;
        }

        if (period == null) {
            return;
        }
        if (onItemClickListener == null) {
            return;
        }

        if (position > 6) {
            onItemClickListener.onLongPress();

            Vibrator vibrate = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrate != null) {
                vibrate.vibrate(50);
            }
        }
    }

    /**
     * Starts from the period's first listed day at midnight and adds d % 7 days, so item indexes
     * map to their column's day. A week that crosses a month end rolls into the next month through
     * Calendar.add.
     */
    private Calendar getDayCalendar(int d) {
        Calendar time = DateUtils.newCalendar();
        time.set(period.year, period.month, period.days.get(0).intValue(), 0, 0, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.add(Calendar.DATE, d % 7);
        return time;
    }

    /**
     * Empties the maps in place; since setEvents and setCustomLabels keep the caller's maps, those
     * are emptied for the caller as well.
     */
    public void clearData() {
        if (eventMap != null)
            eventMap.clear();

        if (customLabels != null)
            customLabels.clear();

        if (dutyMap != null)
            dutyMap.clear();

    }


    /**
     * Rows below the date row are counted in itemRowHeight steps from dateRowHeight. With
     * cellWidth 100, dateRowHeight 120 and itemRowHeight 80, a touch at (250, 250) gives side 130
     * / 80 + 1 = 2 and index 2 + 14 = 16. offsetX stays 0 in this class, so the 1.8 factor adds
     * nothing.
     */
    @Override
    protected int hitTestIndex(float x, float y) {
        int side = 0;
        if (y <= dateRowHeight) {
            side = 0;
        } else {
            side = (int) ((y - dateRowHeight) / itemRowHeight) + 1;
        }
        return (int) ((x + offsetX * 1.8) / cellWidth) + 7 * side;
    }


    /**
     * Calendar.set with only year, month and day keeps the current time of day, unlike
     * getDayCalendar, which zeroes it.
     */
    public void selectFirstDay() {
        selectedDays.clear();
        selectedDays.add(0);

        selectedItem = 0;

        Calendar day = DateUtils.newCalendar();
        day.set(period.year, period.month, period.days.get(0).intValue());

        if (clickListener != null) {
            clickListener.onCalendarClick(day);
        }
        invalidate();
    }

    /**
     * Also clears the item highlight and reports the date of today's column, or of the first
     * column when the period is another month.
     */
    public void resetSelection() {
        selectToday();

        selectedItem = 0;

        Calendar day = DateUtils.newCalendar();
        Iterator<Integer> it = selectedDays.iterator();
        // After selectToday, selectedDays holds exactly one entry, which picks the day reported
        // below, or the first day when the entry is -1.
        Integer element = it.next();
        day.set(period.year, period.month, period.days.get(Math.max(element.intValue(), 0)).intValue());

        if (clickListener != null) {
            clickListener.onCalendarClick(day);
        }
        invalidate();
    }

    // 设置想选中的日期
    public void setSelectedDayByCal(Calendar calendar) {
        // Matches on day of month only; a day not in period.days adds -1, which matches no column,
        // while the calendar still goes to clickListener unchanged.
        selectedDays.clear();
        selectedDays.add(period.days.indexOf(calendar.get(Calendar.DAY_OF_MONTH)));

        if (clickListener != null) {
            clickListener.onCalendarClick(calendar);
        }

        invalidate();
    }

    /**
     * Paint order matters: background and grid first, then date text, then tips and selection
     * fills, then badges. The badges' read and unread fills skip the tips and selected cells, so
     * those highlights stay visible. The background uses the row heights from before drawGridLines
     * reloads them.
     */
    @Override
    protected void drawCells() {

        drawSelectionBackground();
        drawGridLines();


        // Cell width and text half-heights are measured on the first draw and again when the width
        // changes or setRows changes the row count.
        if (cellWidth != 1.0F * getWidth() / 7 || needMeasure) {
            // 计算日期高度，绘制日和文字
            int n = 7;
            cellWidth = 1.0F * getWidth() / n;
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            dateHalfHeight = (fm.bottom - fm.top) / 2;
            Paint.FontMetricsInt fm2 = lunarPaint.getFontMetricsInt();
            lunarHalfHeight = (fm2.bottom - fm2.top) / 2;
            needMeasure = false;
        }


        // dayCenterY works out to dateHalfHeight + dateTopPadding; day numbers sit lunarHalfHeight
        // above it and labels 0.75 lunarHalfHeight below it.
        float centerDate = dateHalfHeight + dateTopPadding + textPadding;

        for (int i = 0; i < period.days.size(); i++) {
            // This reduces to the column centre, cellWidth * i + cellWidth / 2 - offsetX, which
            // matches textPaint's CENTER alignment. cellWidth 100 and i = 2 give 250.
            dayCenterX = (cellWidth * i + (cellWidth - textPaint.measureText(""
                    + period.days.get(i)))
                    / 2.0F
                    - offsetX + textPaint.measureText("" + period.days.get(i)) / 2F);
            //垂直居中
            dayCenterY = centerDate - textPadding;
            // Weeks outside the current month and year get -1, so they never draw the today
            // circle.
            todayIndex = period.month == today.get(Calendar.MONTH) && period.year == today.get(Calendar.YEAR)
                    ? getTodayIndex() : -1;
            String lunarString = "";
            boolean isCustomLabel = false; //时间轴自定义替换文案标志.
            // Label priority runs custom label, then the event's festival, then DateFormatter's
            // day label; a custom label also hides the duty mark.
            if (customLabels != null && customLabels.get(i) != null) {
                lunarString = customLabels.get(i);
                isCustomLabel = true;
            }

            if (TextUtils.isEmpty(lunarString)) {
                if (eventMap != null && eventMap.get(i) != null) {
                    lunarString = eventMap.get(i).getFestival();
                }
            }

            if (TextUtils.isEmpty(lunarString)) {
                lunarString = DateFormatter.getInstance().getDayLabel(getDayCalendar(i).getTimeInMillis());
            }

            // An unselected today gets the gray circle with dark text, and a selected column gets
            // a selectedBgColor circle with white text. Other days draw plain text, gray on
            // weekends.
            if (i == todayIndex && !selectedDays.contains(todayIndex)) {
                textPaint.setColor(darkColor);
                lunarPaint.setColor(darkColor);
                drawSelectedDay(i, true, lunarString);
            } else if (selectedDays.contains(i)) {
                textPaint.setColor(whiteColor);
                lunarPaint.setColor(whiteColor);
                drawSelectedDay(i, false, lunarString);
            } else {
                if (isWeekend(getDayCalendar(i))) {
                    textPaint.setColor(weekendTextColor);
                    lunarPaint.setColor(weekendTextColor);
                } else {
                    textPaint.setColor(darkColor);
                    lunarPaint.setColor(darkColor);
                }

                String date = i < 9 ? ("" + String.valueOf(period.days.get(i))) : ("" + String.valueOf(period.days.get(i)));
                canvas.drawText(date, dayCenterX, dayCenterY - lunarHalfHeight, textPaint);
                canvas.drawText(lunarString, dayCenterX, dayCenterY + lunarHalfHeight * 0.75F, lunarPaint);
            }

            if (dutyMap != null && !isCustomLabel) {
                // The lookup uses getDayCalendar's midnight millis, so a duty entry shows only
                // when its key equals that value exactly.
                Long time = getDayCalendar(i).getTimeInMillis();
                Boolean isWorkingDuty = dutyMap.get(time);
                if (isWorkingDuty != null) {
                    drawDutyMark(isWorkingDuty);
                }
            }

        }
        // 画tips 在画选中 遮住tips
        if (tipsItem != 0)
            drawCellBackground(tipsItem, tipsCellColor);

        // When tips and selection name the same cell, only the tips colour is painted.
        if (tipsItem != selectedItem && selectedItem != 0)
            drawCellBackground(selectedItem, selectedCellColor);

        //绘制工作事件
        Iterator<Map.Entry<Integer, WorkbenchEvent>> it = eventMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, WorkbenchEvent> entry = it.next();
            WorkbenchEvent event = entry.getValue();
            // Each event must supply at least three counts and three flags, one per item row. Row
            // i + 1 of column key is index key + 7 * (i + 1): column 3, row 2 is 17. A nonzero
            // total also puts a dot under the date.
            int[] noRejectAndNoFinishCount = event.getNoRejectCount();
            boolean[] isUnRead = event.getHasUnread();
            int eventTotalCount = 0;
            for (int i = 0; i < 3; i++) {
                if (noRejectAndNoFinishCount[i] != 0) {
                    drawEventBadge(entry.getKey() + 7 + i * 7, noRejectAndNoFinishCount[i], isUnRead[i]);
                }
                eventTotalCount = eventTotalCount +   noRejectAndNoFinishCount[i];
            }
            if (eventTotalCount != 0) {
                drawMarker(entry.getKey(), 1, eventDotColor);
            }
        }
    }

    /**
     * Uses the dayCenterX and dayCenterY left by the current drawCells iteration, so it belongs
     * inside that loop. With unitSpacing u the mark centres at dayCenterX + 6u and dayCenterY -
     * 7u, near the selection circle's top right. It is filled and then outlined with radius 3u,
     * and the text drops by half of ascent plus descent to centre on it.
     */
    private void drawDutyMark(boolean isWorkingDuty) {
        String dutyText;
        if (isWorkingDuty) {
            dutyText = "班";
            dutyFillPaint.setColor(workDayColor);
        } else {
            dutyText = "休";
            dutyFillPaint.setColor(restDayColor);
        }

        float radius = selectedCircleSize / 2.0F;

        float cxDuty = dayCenterX + radius - dutyMarkOffset;
        float cyDuty = dayCenterY - radius + dutyMarkOffset / 2.0F;

        canvas.drawCircle(cxDuty, cyDuty, dutyMarkRadius, dutyFillPaint);
        canvas.drawCircle(cxDuty, cyDuty, dutyMarkRadius, dutyStrokePaint);

        float textOffset = Math.abs(dutyTextPaint.ascent() + dutyTextPaint.descent()) / 2.0F + dutyMarkOffset / 3.0F;
        canvas.drawText(dutyText, cxDuty, cyDuty + textOffset, dutyTextPaint);
    }

    /**
     * Spans rows item heights below the date row: with rows 4, dateRowHeight 120 and itemRowHeight
     * 80 it fills y from 120 to 440.
     */
    private void drawSelectionBackground() {
        canvas
                .drawRect(
                        0,
                        dateRowHeight,
                        getWidth(),
                        itemRowHeight * rows + dateRowHeight,
                        backgroundPaint);
    }

    private boolean isWeekend(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /**
     * Relies on dayCenterX and dayCenterY from the current drawCells iteration; the circle centre
     * is raised by dotRadius + dotOffset / 2 above dayCenterY.
     */
    public void drawSelectedDay(int date, boolean isToday, String lunar) {

        if (isToday) {
            selectPaint.setColor(getContext().getResources().getColor(
                    com.belrebex.didi.R.color.c_gray2));
        } else {
            selectPaint.setColor(selectedBgColor);
        }
        canvas.drawCircle(dayCenterX, dayCenterY - dotRadius - dotOffset / 2.0f, selectedCircleSize / 2.0F, selectPaint);

        String dateS = date < 9 ? ("" + String.valueOf(period.days.get(date))) : ("" + String.valueOf(period.days.get(date)));
        canvas.drawText(dateS, dayCenterX, dayCenterY - lunarHalfHeight, textPaint);
        canvas.drawText(lunar, dayCenterX, dayCenterY + lunarHalfHeight * 0.75F, lunarPaint);
    }

    public void setTipsSelected(int item) {
        tipsItem = item;
        invalidate();
    }


    /**
     * With unitSpacing u, cy is dateHalfHeight + 3.5u, and drawDot adds another u. drawCells
     * passes maxCount 1, so the dot takes the colour given.
     */
    private void drawMarker(int date, int maxCount, int color) {
        float cx;
        float cy;

        cy = dateHalfHeight + dateTopPadding * 2 - textPadding / 2;
        cx = cellWidth * date + cellWidth / 2.0F - offsetX;

        if (maxCount == 2) {
            drawDot(cx, cy, selectedBgColor);
        } else {
            drawDot(cx, cy, color);
        }

    }

    @Override
    protected void drawDot(float cx, float cy, int color) {
        dotFillPaint.setColor(color);
        canvas.drawCircle(cx, cy + dotOffset, dotRadius, dotFillPaint);
    }

    /**
     * Returns unless rows is 4 and the index lies in an item row. The baseline sits 2.25
     * textPadding above the row middle, plus dateTopPadding: at u 2, dateRowHeight 120,
     * itemRowHeight 80, row 2 gives 4 + 120 + 80 + 40 - 4.5 = 239.5. The fill comes first so the
     * count stays on top.
     */
    private void drawEventBadge(int date, int count, boolean isUnreadArray) {
        if (rows != 4) {
            return;
        }

        int row = date / 7;
        if (row == 0) {
            return;
        }

        int col = date % 7;

        countTextPaint.setColor(countTextColor);
        float cx;
        float cy;
        cx = cellWidth / 2.0F + cellWidth * col - countTextPaint.measureText(count + "") / 2;
        cy = dateTopPadding + dateRowHeight + itemRowHeight * (row - 1) + itemRowHeight / 2.0F
                - textPadding * 2.25f;
        if (isUnreadArray) {
            drawCellBackground(date, unreadCellColor);
        } else {
            drawCellBackground(date, readCellColor);
        }
        canvas.drawText(count + "", cx, cy, countTextPaint);

    }

    /**
     * Reloads both heights from resources, replacing setGridGeometry's values for onMeasure and
     * hitTestIndex. It draws horizontal dashes one pixel above the top of each item row, and
     * verticals at the six inner column edges over the three item rows.
     */
    private void drawGridLines() {
        if (rows != 4) {
            return;
        }

        dateRowHeight = getResources().getDimension(
                com.belrebex.base.R.dimen.calendar_week_date_height);
        itemRowHeight = getResources().getDimension(
                com.belrebex.base.R.dimen.calendar_week_item_height);

        // 4行
        int i = 0;

        for (i = 0; i < rows - 1; ++i) {
            float y = dateRowHeight + itemRowHeight * i - 1;
            Path p = new Path();
            p.moveTo(0, y);
            p.lineTo(getWidth(), y);
            canvas.drawPath(p, gridLinePaint);

        }

        // 列间虚线
        for (i = 1; i < 7; ++i) {
            Path p = new Path();
            p.moveTo(getWidth() / 7F * i, dateRowHeight);
            p.lineTo((getWidth() / 7F * i), dateRowHeight + itemRowHeight * 3F);
            canvas.drawPath(p, gridLinePaint);
        }
    }

    /**
     * Read and unread fills skip the selected and tips cells so those highlights are not covered,
     * and row 0 is never filled. Index 16 fills row 2, column 2 from dateRowHeight + itemRowHeight
     * down one row. The fill is inset one pixel on the left and, in row 1, at the top, beside the
     * dashed lines drawn there.
     */
    private void drawCellBackground(int date, int color) {
        if (rows != 4) {
            return;
        }

        if ((color == readCellColor || color == unreadCellColor) && (date == selectedItem || date == tipsItem)) {
            return;
        }

        int row = date / 7;
        if (row == 0) {
            return;
        }

        int col = date % 7;

        cellPaint.setColor(color);

        float top = dateRowHeight + itemRowHeight * (row - 1);
        float right = (col + 1) * (getWidth() / 7F);
        float bottom = dateRowHeight + itemRowHeight * row;

        // 第二行特殊处理
        if (row == 1) {
            top = top + 1;
        }

        canvas.drawRect(col * (getWidth() / 7F) + 1, top, right, bottom, cellPaint);
    }


    /**
     * Only the height is negotiated, by the height spec's mode; the width is taken as given. The
     * preferred height is the date row plus three item rows when rows is 4: 120 + 3 * 80 = 360,
     * capped to 300 under AT_MOST 300. Heights stay 0 until setGridGeometry or a four-row draw
     * sets them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int prefferdHeight = 0;
        if (rows == 4) {
            prefferdHeight = (int) (dateRowHeight + itemRowHeight * 3F);
        } else {
            prefferdHeight = (int) dateRowHeight;
        }

        int resultWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int resultHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            resultHeight = resultHeight;
        } else if (widthSpecMode == View.MeasureSpec.AT_MOST) {
            resultHeight = Math.min(prefferdHeight, resultHeight);
        } else {
            // Parent says we can be as big as we want.
            resultHeight = prefferdHeight;
        }

        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * The maps are kept by reference, not copied, so later changes by the caller show on the next
     * draw; a null dutyMap keeps the previous one.
     */
    public void setEvents(Map<Integer, WorkbenchEvent> map, TreeMap<Long, Boolean> dutyMap) {
        this.eventMap = map;
        if (dutyMap != null)
            this.dutyMap = dutyMap;
        invalidate();
    }

    public void setCustomLabels(Map<Integer, String> labels) {
        this.customLabels = labels;
        invalidate();
    }


    /**
     * The text is measured again on the next draw, and the grid and badges appear only when rows
     * is 4.
     */
    public void setRows(int rows) {
        if (rows != this.rows) {
            this.rows = rows;
            needMeasure = true;
            invalidate();
        }
    }

    /**
     * Takes effect on the next draw, since it does not invalidate.
     */
    public void setItemCurrentSelected(int position) {
        selectedItem = position;
    }

    /**
     * Blocks taps, long presses and setCal's automatic selection of today.
     */
    public void setForbidClick(boolean forbidClick){
        this.forbidClick = forbidClick;
    }


}
