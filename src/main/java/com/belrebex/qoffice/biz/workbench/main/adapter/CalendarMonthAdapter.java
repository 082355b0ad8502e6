/*
 * Feeds a ViewPager with one month view per CalendarMonth in the list, built when the pager asks
 * for a page and dropped when it releases it. pages tracks only the views that exist now, so the
 * setters reach a page only while it is live and otherwise do nothing. getContentHeight works from
 * the month list and answers for any position.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.widget.calendar.CalendarBaseView;
import com.belrebex.core.widget.calendar.CalendarMonth;
import com.belrebex.core.widget.calendar.CalendarMonthView;
import com.belrebex.qoffice.biz.workbench.model.main.MonthData;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * One CalendarMonthView per month of the pager. A page keeps its month's selected day, marks and
 * roster labels while it exists.
 */
public class CalendarMonthAdapter extends PagerAdapter {

    private final Context context;
    private final List<CalendarMonth> months;
    private final CalendarBaseView.OnCalendarClickListener clickListener;
    private final CalendarMonthView.OnPageChangeListener pageChangeListener;
    /**
     * Position to live view; filled in instantiateItem and cleared in destroyItem.
     */
    private final SparseArray<CalendarMonthView> pages = new SparseArray<>();
    private final float cellHeight;

    public CalendarMonthAdapter(Context context, List<CalendarMonth> months, CalendarBaseView.OnCalendarClickListener clickListener,
                                CalendarMonthView.OnPageChangeListener pageChangeListener) {
        this.context = context;
        this.months = months;
        this.clickListener = clickListener;
        this.pageChangeListener = pageChangeListener;
        // Read once, so every page and getContentHeight use the same row height.
        this.cellHeight = context.getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_date_height);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarMonthView view = new CalendarMonthView(context);
        view.setCal(months.get(position));
        view.setCellHeight(cellHeight);
        view.setOnCalendarClickListener(clickListener);
        view.setPageChangeListener(pageChangeListener);
        container.addView(view);
        pages.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    /** The height that the page's rows of days take. */
    public int getContentHeight(int position) {
        // E.g. a month of 6 rows with a cell height of 40.5 px gives 243; the fraction is
        // truncated.
        return (int) (months.get(position).rows * cellHeight);
    }

    public void setSelectedDate(int position, Calendar calendar) {
        CalendarMonthView view = pages.get(position);
        if (view != null) {
            view.setSelectedDayByCal(calendar);
        }
    }

    public void selectPage(int position) {
        CalendarMonthView view = pages.get(position);
        if (view != null) {
            // Only redraws the page; the selection itself is not changed here.
            view.invalidate();
        }
    }

    public void setData(MonthData monthData, int position) {
        CalendarMonthView view = pages.get(position);
        if (view != null) {
            view.setMonthData(monthData);
        }
    }

    /** Roster labels, keyed as WorkbenchUtils.toDateKey. */
    public void setData(Map<Integer, String> tips, int position) {
        CalendarMonthView view = pages.get(position);
        if (view != null) {
            view.setTips(tips);
        }
    }
}
