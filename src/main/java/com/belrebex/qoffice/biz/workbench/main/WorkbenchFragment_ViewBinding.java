/*
 * Binds WorkbenchFragment's calendar, list, refresh, title and empty-state views from a root view
 * and wires four debounced click handlers to the fragment's methods. The constructor looks up each
 * required view and assigns it to its fragment field. Views that get handlers are also kept here
 * so unbind can detach their listeners. unbind nulls every fragment field and listener and throws
 * if it is called twice.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.calendar.CalendarHeaderView;
import com.belrebex.core.widget.calendar.FullDayView;
import com.belrebex.hbcy.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
    private WorkbenchFragment target;

    /**
     * Held only so unbind can remove the click listeners; the fragment keeps no fields for the
     * week-desc and week buttons.
     */
    private View viewWeekDesc;
    private View viewPreWeek;
    private View viewNextWeek;
    private View viewEmpty;

    /**
     * target is final so the anonymous listeners can call it; each lookup throws if its required
     * id is missing or has the wrong type.
     */
    public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
        this.target = target;

        // Reused for each view that needs a listener, before that view is stored in its own field.
        View view;
        target.mCalendarViewPage = Utils.findRequiredViewAsType(source, R.id.calendar_viewpager, "field 'mCalendarViewPage'", ViewPager.class);
        target.mCalendarHeaderView = Utils.findRequiredViewAsType(source, R.id.calendar_header, "field 'mCalendarHeaderView'", CalendarHeaderView.class);
        target.mFullDayView = Utils.findRequiredViewAsType(source, R.id.calendar_day_title_view, "field 'mFullDayView'", FullDayView.class);
        target.mCalendarContentLayout = Utils.findRequiredViewAsType(source, R.id.calendar_content_layout, "field 'mCalendarContentLayout'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_workbench, "field 'mListView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_workbench, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mLlListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'mLlListTitle'", RelativeLayout.class);
        target.txtWeekDes = Utils.findRequiredViewAsType(source, R.id.txt_week_des, "field 'txtWeekDes'", TextView.class);
        // sdv_empty is both the mEmptyView field and the tap target for goCreateIntro, which is
        // why the error text names both.
        view = Utils.findRequiredView(source, R.id.sdv_empty, "field 'mEmptyView' and method 'goCreateIntro'");
        target.mEmptyView = view;
        viewEmpty = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so rapid taps do
        // not run goCreateIntro twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goCreateIntro();
            }
        });
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'mTvEmptyDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_week_desc, "method 'chooseWeekDialog'");
        viewWeekDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseWeekDialog();
            }
        });
        // Both week buttons share navigateWeekClick and pass the clicked view, so the fragment has
        // to tell previous from next by that view.
        view = Utils.findRequiredView(source, R.id.btn_pre_week, "method 'navigateWeekClick'");
        viewPreWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateWeekClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_week, "method 'navigateWeekClick'");
        viewNextWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateWeekClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WorkbenchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.mCalendarViewPage = null;
        target.mCalendarHeaderView = null;
        target.mFullDayView = null;
        target.mCalendarContentLayout = null;
        target.mListView = null;
        target.mRefreshLayout = null;
        target.mLlListTitle = null;
        target.txtWeekDes = null;
        target.mEmptyView = null;
        target.mIvEmpty = null;
        target.mTvEmptyDesc = null;

        // Listeners are removed before the references are dropped, so these views no longer hold
        // callbacks into the fragment.
        viewEmpty.setOnClickListener(null);
        viewEmpty = null;
        viewWeekDesc.setOnClickListener(null);
        viewWeekDesc = null;
        viewPreWeek.setOnClickListener(null);
        viewPreWeek = null;
        viewNextWeek.setOnClickListener(null);
        viewNextWeek = null;
    }
}
