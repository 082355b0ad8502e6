/*
 * Pages a list of week periods for a ViewPager, building each CalendarWeekView on demand with its
 * week, two row heights from dimension resources and both click listeners. Live views are kept by
 * pager position, added in instantiateItem and removed in destroyItem. The selection and data
 * setters look a page up there and do nothing when that week's view does not currently exist. A
 * page the pager recreates starts without the events and labels that were pushed to its earlier
 * view.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.widget.calendar.CalendarBaseView;
import com.belrebex.core.widget.calendar.CalendarPeriod;
import com.belrebex.core.widget.calendar.CalendarWeekView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One CalendarWeekView per seven days of the pager, each with its date row and the three rows of
 * entries.
 */
public class CalendarWeekAdapter extends PagerAdapter {

    private final Context context;
    private final List<CalendarPeriod> weeks;
    private final CalendarWeekView.OnDayClickListener dayClickListener;
    private final CalendarBaseView.OnCalendarClickListener clickListener;
    /**
     * Views of the currently instantiated pages, keyed by pager position; an entry exists only
     * between instantiateItem and destroyItem for that position.
     */
    private final SparseArray<CalendarWeekView> pages = new SparseArray<>();
    private int mode = 1;
    private CalendarPeriod selectedWeek;

    public CalendarWeekAdapter(Context context, List<CalendarPeriod> weeks, CalendarWeekView.OnDayClickListener dayClickListener,
                               CalendarBaseView.OnCalendarClickListener clickListener) {
        this.context = context;
        this.weeks = weeks;
        this.dayClickListener = dayClickListener;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the week view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate the live pages, so
        // after a change to weeks each page is rebuilt from its current week.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarWeekView view = new CalendarWeekView(context);
        // Both heights are in pixels from dimension resources, the same two that getContentHeight
        // adds up.
        view.setGridGeometry(context.getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_date_height),
                context.getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_item_height));
        view.setCal(weeks.get(position));
        view.setOnItemClickListener(dayClickListener);
        view.setOnCalendarClickListener(clickListener);
        container.addView(view);
        pages.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getContentHeight() {
        float date = context.getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_date_height);
        float item = context.getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_item_height);
        // One date row plus three entry rows, truncated to whole pixels: a 40.5px date row and
        // 30.2px entry rows give 40.5 + 90.6 = 131.1, returned as 131.
        return (int) (date + item * 3);
    }

    public void selectPage(int position) {
        CalendarWeekView view = pages.get(position);
        if (view != null) {
            // Only redraws a page that has already been created; a position with no view is
            // ignored.
            view.invalidate();
        }
    }

    /** Selects today on the page of today's week. */
    public void backToToday(int position) {
        setSelectedDate(position, DateUtils.getCalendar(), true);
    }

    public void setSelectedDate(int position, Calendar calendar, boolean notify) {
        CalendarWeekView view = pages.get(position);
        if (view != null) {
            // When notify is false, the view's forbid-click flag is set only while the day is
            // being selected and is cleared right after, so it does not stay set for later taps.
            view.setForbidClick(!notify);
            view.setSelectedDayByCal(calendar);
            view.setForbidClick(false);
        }
    }

    public void setSelectedWeek(CalendarPeriod week) {
        selectedWeek = week;
    }

    /** Marks the tapped entry cell of the selected week. */
    public void setSelectedDay(int item) {
        // indexOf compares with equals; a null or unknown selectedWeek gives -1, which has no
        // page, so nothing happens.
        CalendarWeekView view = pages.get(weeks.indexOf(selectedWeek));
        if (view != null) {
            view.setItemCurrentSelected(item);
            view.invalidate();
        }
    }

    public void setData(Map<Integer, WorkbenchEvent> events, TreeMap<Long, Boolean> dutyMap, int position) {
        CalendarWeekView view = pages.get(position);
        if (view != null) {
            view.setEvents(events, dutyMap);
        }
    }

    public void setRosterData(Map<Integer, String> labels, int position) {
        CalendarWeekView view = pages.get(position);
        if (view != null) {
            view.setCustomLabels(labels);
        }
    }
}
