/*
 * Shows a schedule workbench in one of four modes held in calendarType: 1 is a paged week strip
 * with the selected day's list, 2 is a seven-day week list, 3 is a paged month grid with the day
 * list, and 4 is a seven-day team or assistant list. Each mode asks SchedulePresenter2 for a time
 * range, and the presenter answers through the ScheduleView2 callbacks (showSchedules,
 * showRosterInfo, onDeleteSuccess), which fill the matching adapter. The shared state is
 * selectedDate, currentPageIndex into the fixed month or week lists, and the WorkbenchWeek cursor
 * used by modes 2 and 4. A host set through setCallback supplies the current member, time and view
 * type and receives titles and the "back to today" visibility; onCreateView calls it without a
 * null check, so setCallback must come first. Results from detail and edit screens, swipe refresh
 * and EventBus events all lead back into the same per-mode reload paths.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventCreateSchedule;
import com.belrebex.core.eventbus.EventEntryForegroundNotSave;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.core.widget.calendar.CalendarBaseView;
import com.belrebex.core.widget.calendar.CalendarHeaderView;
import com.belrebex.core.widget.calendar.CalendarMonth;
import com.belrebex.core.widget.calendar.CalendarMonthView;
import com.belrebex.core.widget.calendar.CalendarPeriod;
import com.belrebex.core.widget.calendar.CalendarWeekView;
import com.belrebex.core.widget.calendar.FullDayView;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchDetailListener;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.main.calendar.ScheduleView2;
import com.belrebex.qoffice.biz.workbench.main.calendar.SchedulePresenter2;
import com.belrebex.qoffice.biz.workbench.main.adapter.CalendarMonthAdapter;
import com.belrebex.qoffice.biz.workbench.main.adapter.CalendarWeekAdapter;
import com.belrebex.qoffice.biz.workbench.main.adapter.ScheduleAdapter;
import com.belrebex.qoffice.biz.workbench.main.adapter.WeekListAdapter;
import com.belrebex.qoffice.biz.workbench.main.adapter.WorkbenchListAdapter;
import com.belrebex.qoffice.biz.workbench.model.main.MonthData;
import com.belrebex.qoffice.biz.workbench.model.main.TravelVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchWeek;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.CreateOrEditCalendarActivity;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.biz.workbench.systemcalendar.SystemCalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleDetailActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Receives calendar taps, month-page requests, week-day taps, item details from the week and
 * assistant adapters, and presenter results, and sends each of them into one render path chosen by
 * calendarType.
 */
public class WorkbenchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AppBaseActivity.LoadingCallback, CalendarBaseView.OnCalendarClickListener, CalendarMonthView.OnPageChangeListener, CalendarWeekView.OnDayClickListener, WorkbenchDetailListener, ScheduleView2 {
    private Unbinder unbinder;
    /**
     * Taken once when the fragment is built and never reassigned, so "today" checks stay on the
     * construction day even if the screen stays open past midnight.
     */
    private Calendar today = com.belrebex.component.helpers.date.DateUtils.getCalendar();
    /**
     * The host; most mode switches, reloads and title updates go through it.
     */
    private TeamMemberView callback;

    @BindView(com.belrebex.hbcy.R.id.txt_week_des)
    TextView txtWeekDes;
    @BindView(com.belrebex.hbcy.R.id.calendar_content_layout)
    LinearLayout mCalendarContentLayout;
    @BindView(com.belrebex.hbcy.R.id.calendar_header)
    CalendarHeaderView mCalendarHeaderView;
    @BindView(com.belrebex.hbcy.R.id.ll_list_title)
    RelativeLayout mLlListTitle;
    @BindView(com.belrebex.hbcy.R.id.calendar_day_title_view)
    FullDayView mFullDayView;
    @BindView(com.belrebex.hbcy.R.id.lv_workbench)
    ListView mListView;
    @BindView(com.belrebex.hbcy.R.id.calendar_viewpager)
    ViewPager mCalendarViewPage;
    @BindView(com.belrebex.hbcy.R.id.sdv_empty)
    View mEmptyView;
    @BindView(com.belrebex.hbcy.R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(com.belrebex.hbcy.R.id.tv_empty_desc)
    TextView mTvEmptyDesc;

    /**
     * rangeStart and rangeEnd hold the last range requested for the week, day or month views;
     * refreshDayList uses them to tell an empty day from a day that has not been loaded.
     */
    private long rangeEnd;
    private long rangeStart;
    /**
     * Starts at 09:00 today, with seconds and millis taken from the current time, and is replaced
     * whenever a day is tapped.
     */
    private Calendar selectedDate;
    @BindView(com.belrebex.hbcy.R.id.srl_workbench)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Last schedule map from the presenter, looked up by the value DateUtils.getDayStart returns
     * for a day; modes 1 and 3 normalize it in place before use.
     */
    private TreeMap<Long, ArrayList<WorkbenchDetailVo>> dayDataMap;

    private WorkbenchListAdapter listAdapter;
    private SchedulePresenter2 presenter;

    private List<CalendarMonth> monthList = new ArrayList<>();
    private List<CalendarPeriod> weekList = new ArrayList<>();

    /**
     * initialPageIndex is the week page built from the current instant (50); currentPageIndex
     * indexes weekList in mode 1 and monthList in mode 3, whichever the pager currently shows.
     */
    private int initialPageIndex;
    private int currentPageIndex;
    private CalendarMonthAdapter monthAdapter;
    private CalendarWeekAdapter weekAdapter;
    /**
     * 1 day, 2 week list, 3 month, 4 assistant; the value is saved under "workbench_calendar_type"
     * and restored in onCreateView.
     */
    private int calendarType = 1;
    /**
     * Index of the current month in monthList; it stays 0 if the current month falls outside
     * 2014–2050.
     */
    private int currentMonthIndex;
    private ArrayList<WorkbenchDetailVo> dayWorkbenchList;
    private ScheduleAdapter scheduleAdapter = null;
    private WeekListAdapter weekListAdapter = null;
    private WorkbenchWeek workbenchWeek;

    /**
     * Set by a view switch that loads data itself, so the next onPageSelected skips its own
     * requestRangeData; onPageSelected always clears it.
     */
    private boolean suppressReload = false;
    private boolean viewReady = false;

    /**
     * Column of the tapped day in the week strip, passed to WorkbenchUtils.getCreateTime; a
     * month-grid tap resets it to 0.
     */
    private int selectedColumn = 0;
    /**
     * Item last opened; openWorkbenchDetail dispatches on it and the EventWorkbenchRead handler
     * checks its type.
     */
    private WorkbenchDetailVo selectedDetail;
    /**
     * One-shot switch: reloadData(false) turns the next error toast off, and showMessage and
     * showSchedules turn it back on.
     */
    private boolean showErrorToast = true;

    /**
     * While pendingPageSync is set, onPageSelected does not call selectPage, because the switch
     * method has already chosen the selected date on the adapter; it clears once the pager reaches
     * pendingPageIndex.
     */
    private boolean pendingPageSync;
    private int pendingPageIndex;
    /**
     * Seven empty-state icons, indexed Monday = 0 through Sunday = 6 by updateEmptyIcon.
     */
    private int[] scheduleIconRes = {R.drawable.schedule_1, R.drawable.schedule_2, R.drawable.schedule_3, R.drawable.schedule_4, R.drawable.schedule_5, R.drawable.schedule_6, R.drawable.schedule_7};

    /**
     * The presenter and the month and week lists must exist before onCreateView, which installs
     * the week adapter on page initialPageIndex and requests the first range.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SchedulePresenter2();
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        initCalendarData();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to a Monday-first index: 3–7 become
     * 1–5, Sunday becomes 6 and Monday falls to the else branch as 0. For example Wednesday (4)
     * gives 2. The same index picks from R.array.schedule_intro, so that array needs at least
     * seven entries.
     */
    private void updateEmptyIcon() {
        int weekDay = selectedDate.get(Calendar.DAY_OF_WEEK);
        int position;
        if (weekDay > 2 && weekDay < 8) {
            position = weekDay - 2;
        } else if (weekDay == 1) {
            position = 6;
        } else {
            position = 0;
        }
        int icon = scheduleIconRes[position];
        String des = getResources().getStringArray(R.array.schedule_intro)[position];
        mIvEmpty.setImageDrawable(getResources().getDrawable(icon));
        mTvEmptyDesc.setText(des);
    }

    /**
     * Builds every month from January 2014 through December 2050 (37 × 12 = 444 entries) and 120
     * seven-day periods around now, then starts the week cursor at the current week.
     */
    private void initCalendarData() {
        Calendar calendar = com.belrebex.component.helpers.date.DateUtils.getCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        selectedDate = calendar;
        int selectedYear = selectedDate.get(Calendar.YEAR);
        int selectedMonth = selectedDate.get(Calendar.MONTH);
        // Only the hour and minute are fixed; the date stays today's.
        selectedDate.set(Calendar.HOUR_OF_DAY, 9);
        selectedDate.set(Calendar.MINUTE, 0);
        for (int i = 2014; i <= 2050; i++) {
            for (int j = 0; j <= 11; j++) {
                CalendarMonth month = new CalendarMonth(i, j);
                monthList.add(month);
                // For example March 2014 is found at index 2, since the list starts at January
                // 2014 and January has index 0.
                if (i == selectedYear && j == selectedMonth) {
                    currentMonthIndex = monthList.size() - 1;
                }
            }
        }

        //周
        Calendar sCalendar = com.belrebex.component.helpers.date.DateUtils.getCalendar();

        // 350 days is exactly 50 weeks, so period 50 is built from the current instant and matches
        // initialPageIndex; the list holds 50 periods before it and 69 after it.
        sCalendar.add(Calendar.DATE, -350);
        initialPageIndex = 50;
        for (int i = 1; i <= 120; i++) {
            CalendarPeriod week = new CalendarPeriod(sCalendar);
            weekList.add(week);
            sCalendar.add(Calendar.DATE, 7);
        }
        // Cursor for modes 2 and 4; it moves on its own, separately from the pager lists.
        workbenchWeek = new WorkbenchWeek();
        workbenchWeek.init();
    }

    /**
     * Must be called before onCreateView, which calls the host unconditionally.
     */
    public void setCallback(TeamMemberView callback) {
        this.callback = callback;
    }

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    /**
     * Binds the views and installs the week adapter on page initialPageIndex, then restores the
     * saved mode, sets up the day list and refresh, requests calendar permission if needed and
     * loads the first range.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belrebex.hbcy.R.layout.fragment_workbench, container, false);
        unbinder = ButterKnife.bind(this, view);

        //日历
        updateTitleDate();
        // The header starts on today's weekday, 0-based: a Wednesday (DAY_OF_WEEK 4) gives 3. This
        // matches week periods that begin on the current day.
        mCalendarHeaderView.setWeekStart(today.get(Calendar.DAY_OF_WEEK) - 1);
        weekAdapter = new CalendarWeekAdapter(getActivity(), weekList, this, this);
        mCalendarViewPage.setAdapter(weekAdapter);
        // The page is set before the listener is added, so this first selection does not trigger
        // onPageSelected; currentPageIndex is therefore set by hand.
        mCalendarViewPage.setCurrentItem(initialPageIndex);
        mCalendarViewPage.addOnPageChangeListener(pageChangeListener);
        currentPageIndex = initialPageIndex;

        // Mode 1 needs no switch call, because the week adapter installed above already is the day
        // view.
        calendarType = PreferenceHelper.getInstance().getIntWithDefault("workbench_calendar_type", 1);
        if (calendarType != 1) {
            if (calendarType == 3) {
                switchToMonthView(false);
            } else if (calendarType == 2) {
                switchToWeekView();
            } else if (calendarType == 4) {
                switchToAssistantView();
            }
        }
        callback.scrollToPosition(calendarType);

        // Holds the selected day's items for modes 1 and 3; the target time is passed only when
        // the host is not loading.
        listAdapter = new WorkbenchListAdapter(new ArrayList<>(), getActivity());
        if (!callback.isLoading()) {
            listAdapter.setTarget(callback.getCurrentTime());
        }

        mListView.setAdapter(listAdapter);
        // List positions refer to listAdapter only in modes 1 and 3; the week and assistant
        // adapters report taps through onDetailReceived instead.
        mListView.setOnItemClickListener((parent, view1, position, id) -> onListItemClick(parent, view1, position, id));
        mListView.setOnItemLongClickListener((parent, view1, position, id) -> onListItemLongClick(parent, view1, position, id));
        mListView.setEmptyView(mEmptyView);
        mListView.setVisibility(View.VISIBLE);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(com.belrebex.didi.R.color.c_brand, R.color.c_brand1);

        // The first load below runs straight away whether or not permission is granted; a grant
        // later triggers a second load of the same range.
        boolean loadSystemCalendar = PreferenceHelper.getInstance().getBooleanWithDefault("workbench_load_system_calendar", true);
        boolean hasPermission = AppUtils.hasPermission(getActivity(), "android.permission.READ_CALENDAR");
        if (loadSystemCalendar && !hasPermission && getActivity() != null) {
            //有权限再请求数据
            ((AppBaseActivity) getActivity()).setPermissionRequesting(true);
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(new String[]{"android.permission.READ_CALENDAR"}).subscribe(this::onSystemCalendarPermission);
        }
        // In modes 2 and 4 this returns without a request, because the switch calls above have
        // already loaded their own ranges.
        requestRangeData();
        viewReady = true;
        updateEmptyIcon();
        return view;
    }

    /**
     * Passing 0 makes openWorkbenchDetail fall back to the selected date's time.
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (calendarType != 4 && calendarType != 2) {
            selectedDetail = listAdapter.getDetail(position);
            openWorkbenchDetail(0);
        }
    }

    /**
     * Always returns true, so a long press is consumed and no click follows.
     */
    private boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (calendarType != 4 && calendarType != 2) {
            showDeleteDialog(position);
        }
        return true;
    }

    /**
     * Clears the activity's permission-requesting flag whatever the outcome, and reloads the last
     * requested range only when access was granted.
     */
    private void onSystemCalendarPermission(Boolean granted) throws Exception {
        ((AppBaseActivity) getActivity()).setPermissionRequesting(false);
        if (granted) {
            presenter.loadSchedules(rangeStart, rangeEnd);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The list position comes from the long press, not from the dialog row, which has a single
     * delete option.
     */
    private void showDeleteDialog(int position) {
        ListDialog dialog = new ListDialog(getContext(), new String[]{"\u5220\u9664"});
        dialog.setOnItemClickListener((parent, view, position1, id) -> onDeleteOptionSelected(dialog, position, parent, view, position1, id));
        dialog.show();
    }

    /**
     * deletePosition is the list item; position is the row chosen in the dialog.
     */
    private void onDeleteOptionSelected(ListDialog dialog, int deletePosition, AdapterView parent, View view, int position, long id) {
        dialog.dismiss();
        WorkbenchDetailVo vo = listAdapter.getDetail(deletePosition);
        presenter.handleRemindClick(vo);
    }

    /**
     * Does nothing when the type is unchanged; otherwise switches without forcing a reload and
     * then tells the host which mode is showing.
     */
    public void setCalendarType(int type) {
        if (calendarType != type) {
            calendarType = type;
            switch (type) {
                case 1:
                    switchToDayView(false);
                    break;
                case 2:
                    switchToWeekView();
                    break;
                case 3:
                    switchToMonthView(false);
                    break;

                case 4:
                    switchToAssistantView();
                    break;
                default:
                    break;
            }
            callback.scrollToPosition(calendarType);
        }
    }

    /**
     * Opens the screen that fits the item's workbench type: 4 opens the URL in extra if it has
     * one, 6 opens the holiday detail, 7 opens the team schedule, 999 opens the system calendar
     * entry, 11 opens the travel action only when it has no creator or the current user created
     * it, and any other type opens a reminder at selectedTime. Screens opened with request code
     * 10002 lead to a reload in onActivityResult.
     */
    private void openWorkbenchDetail(long selectedTime) {
        if (selectedDetail.getWorkbenchType() == 4) {
            String url = selectedDetail.getExtra();
            if (!TextUtils.isEmpty(url)) {
                CommonRedirectActivity.launch(getActivity(), url);
            }
        } else if (selectedDetail.getWorkbenchType() == 6) {
            WorkbenchNavigator.getInstance().openHolidayDetail(getContext(), selectedDetail.getBid());
        } else if (selectedDetail.getWorkbenchType() == 7) {
            TeamScheduleDetailActivity.start(getActivity(), selectedDetail.getBid(), 10002);
            Analytics.onEvent(AnalyticsEvents.TEAM_SCHEDULE_DETAIL);
        } else if (selectedDetail.getWorkbenchType() == 999) {
            if (getActivity() != null && getActivity() instanceof AppBaseActivity) {
                ((AppBaseActivity) getActivity()).setLeavingForSystemPage(true);
            }
            SystemCalendarDetailActivity.start(getActivity(), selectedDetail);
        } else if (selectedDetail.getWorkbenchType() == 11) {
            //此处判断是否是自己创建
            TravelVO travel = selectedDetail.getTravelVO();
            if (travel != null) {

                if (TextUtils.isEmpty(travel.getCreatorId())
                        || StringUtils.isEqual(travel.getCreatorId(), AccountManager.getInstance().getUserId())) {
                    CommonRedirectActivity.launch(getActivity(), travel.getOnclickAction());
                }
            }

        } else {
            // A value of 0 or less means no time was given, so the selected day's time is used.
            if (selectedTime <= 0) {
                selectedTime = selectedDate.getTimeInMillis();
            }
            WorkbenchNavigator.getInstance().
                    openRemindByType(getActivity(), selectedDetail.getBid(), selectedDetail.getWorkbenchType(), selectedTime, selectedDetail.getExtendedData(), 10002);

        }
    }


    /**
     * The host may not be set yet, so the title is only pushed when it exists.
     */
    private void updateTitleDate() {
        String titleDate = DateUtils.formatTitleDate(selectedDate.getTimeInMillis());
        if (callback != null) {
            callback.showTitle(titleDate);
        }
    }

    /**
     * Week mode titles come from the week cursor; every other mode uses the selected day.
     */
    public String getTitleDesc() {
        if (calendarType == 2) {
            return workbenchWeek.getTitleDesc();
        }
        return DateUtils.formatTitleDate(selectedDate.getTimeInMillis());
    }

    /**
     * Week mode answers with the cursor's calendar; every other mode returns the live selectedDate
     * object.
     */
    public Calendar getSelectedDate() {
        if (calendarType == 2) {
            return workbenchWeek.getTitleCalendar();
        }
        return selectedDate;
    }

    /**
     * Passing false hides only the next error toast.
     */
    public void reloadData(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        if (calendarType == 4) {
            if (callback != null) {
                loadForViewType(false, callback.getCurrentWeek());
            }
        } else if (calendarType == 2) {
            loadWeekRange(false);
        } else {
            requestRangeData();
        }
    }

    /**
     * 请求这个时间段的日历数据
     */
    public void requestRangeData() {
        long start = 0, end = 0;
        long monthStart = 0, monthEnd = 0;
        if (calendarType == 3) {
            CalendarMonth month = monthList.get(currentPageIndex);
            start = month.startTime;
            monthStart = month.startTime;
            monthEnd = month.endTime;
            end = month.endTime;
        } else if (calendarType == 1) {
            CalendarPeriod period = weekList.get(currentPageIndex);
            start = period.startTime;
            Calendar calendar = com.belrebex.component.helpers.date.DateUtils.getCalendar();
            calendar.setTimeInMillis(start);
            calendar.add(Calendar.DATE, 6);
            end = calendar.getTimeInMillis();
        } else {
            return;
        }
        rangeStart = start;
        rangeEnd = end;
        presenter.loadSchedules(start, end);
        // In month mode monthStart and monthEnd equal start and end, so roster info is asked for
        // over the same range as the schedules.
        if (monthStart != 0 && monthEnd != 0) {
            presenter.loadRosterInfo(monthStart, monthEnd);
        } else {
            presenter.loadRosterInfo(start, end);
        }

    }

    /**
     * Undoes what onCreate and onCreateView set up: the view binding, the presenter link and the
     * EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing here.
        if (resultCode == Activity.RESULT_OK) {
            // 10010–10012 reload the current view type; 10009 first moves the week cursor to the
            // returned team schedule's start; 10008 asks the host to refresh.
            if (requestCode == 10009 || requestCode == 10008 || requestCode == 10010 || requestCode == 10011 || requestCode == 10012) {

                if (requestCode == 10010 || requestCode == 10011 || requestCode == 10012) {
                    loadForViewType(true, callback.getCurrentWeek());
                } else if (requestCode == 10009) {
                    //团队日程
                    TeamScheduleVo teamScheduleVo = (TeamScheduleVo) data.getSerializableExtra("teamScheduleVo");
                    if (teamScheduleVo != null) {
                        workbenchWeek.navigateToTime(teamScheduleVo.getBeginTime());
                        updateWeekTitle();
                        refreshTodayVisibility();
                    }
                    loadForViewType(true, callback.getCurrentWeek());
                } else {
                    callback.refresh();
                }
            } else if (isCreateRequestCode(requestCode)) {
                //新建创建修改
                Long createTime = data.getLongExtra("createTime", 0);
                if (createTime != 0) {
                    int index = getPageIndexFor(createTime);
                    Calendar c = com.belrebex.component.helpers.date.DateUtils.getCalendar();
                    c.setTimeInMillis(createTime);
                    if (index != -1) {
                        jumpToPage(index, c);
                    }
                }
                reloadData(true);
                postUpdateEvent(requestCode);
            } else if (requestCode == 10002 || requestCode == 10020 || requestCode == 10022 || requestCode == 10021) {
                reloadData(true);
                postUpdateEvent(requestCode);
            }
        }
    }

    /**
     * The four request codes used by onAddMenuSelected: 10007 calendar, 10003 memo, 10005 meeting,
     * 10006 team remind.
     */
    private boolean isCreateRequestCode(int requestCode) {
        return requestCode == 10007 || requestCode == 10005 || requestCode == 10003 || requestCode == 10006;
    }

    /**
     * Create and edit codes are paired: 10005/10020 post type 3, 10003/10021 post type 5,
     * 10006/10022 post type 2; 10007 and 10002 post nothing.
     */
    private void postUpdateEvent(int requestCode) {
        switch (requestCode) {
            case 10005:
            case 10020:
                EventBus.getDefault().post(new EventUpdateSchedule(3));
                break;
            case 10003:
            case 10021:
                EventBus.getDefault().post(new EventUpdateSchedule(5));
                break;
            case 10006:
            case 10022:
                EventBus.getDefault().post(new EventUpdateSchedule(2));
                break;
        }
    }

    /**
     * A tap on the month grid; the list scrolls back to its top and the column resets, since the
     * month grid has no week column.
     */
    @Override
    public void onCalendarClick(Calendar calendar) {
        selectedColumn = 0;
        selectedDate = calendar;
        updateTitleDate();
        updateEmptyIcon();
        refreshDayList();
        mListView.setSelection(0);
        refreshTodayVisibility();
    }


    /**
     * page 1 moves back one month and any other value moves forward; onPageSelected then fires and
     * loads the new range unless suppressReload is set.
     */
    @Override
    public void onPageChanged(int page, Calendar calendar) {
        if (page == 1) {
            currentPageIndex--;
        } else {
            currentPageIndex++;
        }
        mCalendarViewPage.setCurrentItem(currentPageIndex);
        monthAdapter.setSelectedDate(currentPageIndex, calendar);
    }

    /**
     * Each settled page resizes the calendar area, since month pages differ in height, then
     * selects the page on the adapter and loads its range; both steps are skipped while a view
     * switch is still moving the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPageIndex = position;
            if (calendarType == 3) {
                setContentLayoutHeight(monthAdapter.getContentHeight(currentPageIndex));
                mCalendarViewPage.invalidate();
                if (!pendingPageSync) {
                    monthAdapter.selectPage(currentPageIndex);
                } else if (position == pendingPageIndex) {
                    pendingPageSync = false;
                }
            } else {
                if (!pendingPageSync) {
                    setContentLayoutHeight(weekAdapter.getContentHeight());
                    weekAdapter.selectPage(currentPageIndex);
                } else if (position == pendingPageIndex) {
                    pendingPageSync = false;
                }
            }
            if (!suppressReload) {
                requestRangeData();
            }
            suppressReload = false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * A tap in the week strip; rowIndex scrolls the day list, and week and weekIndex mark the
     * selection on the adapter.
     */
    @Override
    public void onDaySelected(Calendar calendar, int columnIndex, int rowIndex, int weekIndex, CalendarPeriod week) {
        selectedColumn = columnIndex;
        selectedDate = calendar;
        updateTitleDate();
        updateEmptyIcon();
        refreshDayList();
        mListView.setSelection(rowIndex);
        refreshTodayVisibility();
        this.weekAdapter.setSelectedWeek(week);
        weekAdapter.setSelectedDay(weekIndex);
    }

    @Override
    public void onLongPress() {
        callback.hideLoading();
    }

    /**
     * The host gets View.GONE when today is already on screen, so it can hide its "today" control.
     */
    public void refreshTodayVisibility() {
        callback.setCurrentPage(getTodayMarkVisibility());
    }

    /**
     * Modes 2 and 4 check whether the cursor is on the current week; modes 1 and 3 compare year,
     * month and day of selectedDate with the fixed today field.
     */
    public int getTodayMarkVisibility() {
        boolean show;
        if (calendarType == 4 || calendarType == 2) {
            show = workbenchWeek.isCurrentWeek();
        } else {
            show = selectedDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) && today.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) && today.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR);
        }
        return show ? View.GONE : View.VISIBLE;
    }

    /**
     * Opens the workbench help page in the in-app web view.
     */
    @OnClick(com.belrebex.hbcy.R.id.tv_create_intro)
    void goCreateIntro() {
        CommonWebViewActivity.start(getContext(), "https://statics.portal.example/cdn/htmls/help/workbench.html");
    }

    /**
     * The current title text is preselected, which works only if it matches one of the labels from
     * WorkbenchWeek.getWeekList.
     */
    @OnClick(com.belrebex.hbcy.R.id.ll_week_choose)
    void chooseWeekDialog() {
        OptionPickerDialog dialog = new OptionPickerDialog(getContext(), WorkbenchWeek.getWeekList(), s -> navigateToWeek(s));
        dialog.show();
        dialog.setSelectedValue(txtWeekDes.getText().toString());
        dialog.setTitleText(getString(com.belrebex.hbcy.R.string.select_time));
    }

    /**
     * Moves the cursor to the picked label through the static helper, then reloads with the reload
     * flag set.
     */
    private void navigateToWeek(String week) {
        WorkbenchWeek.navigateToTime(workbenchWeek, week);
        updateWeekTitle();
        refreshTodayVisibility();
        loadForViewType(true, callback.getCurrentWeek());
    }


    //返回今天
    public void backToToday() {
        if (calendarType == 3) {
            mCalendarViewPage.setCurrentItem(currentMonthIndex);
            setContentLayoutHeight(monthAdapter.getContentHeight(currentPageIndex));
            monthAdapter.setSelectedDate(currentMonthIndex, today);
        } else if (calendarType != 4 && calendarType != 2) {
            mCalendarViewPage.setCurrentItem(initialPageIndex);
            weekAdapter.backToToday(initialPageIndex);
            setContentLayoutHeight(weekAdapter.getContentHeight());
        } else {
            workbenchWeek = new WorkbenchWeek();
            workbenchWeek.init();
            updateWeekTitle();
            if (calendarType == 4) {
                loadForViewType(false, callback.getCurrentWeek());
            } else {
                loadWeekRange(false);
            }
            refreshTodayVisibility();
            if (calendarType == 2) {
                callback.showTitle(workbenchWeek.getTitleDesc());
            }
        }
        Analytics.onEvent(AnalyticsEvents.BACK_TO_TODAY);
    }

    /**
     * position must be a valid index in monthList for mode 3 and in weekList otherwise, as
     * returned by getPageIndexFor.
     */
    public void jumpToPage(int position, Calendar calendar) {
        if (calendarType == 3) {
            mCalendarViewPage.setCurrentItem(position);
            setContentLayoutHeight(monthAdapter.getContentHeight(currentPageIndex));
            monthAdapter.setSelectedDate(position, calendar);
        } else {
            mCalendarViewPage.setCurrentItem(position);
            weekAdapter.setSelectedDate(position, calendar, true);
            setContentLayoutHeight(weekAdapter.getContentHeight());
        }
    }

    /**
     * Returns -1 when the time lies outside the built lists. Every mode other than 3 searches
     * weekList, modes 2 and 4 included.
     */
    public int getPageIndexFor(long targetTime) {
        Calendar targetCalendar = com.belrebex.component.helpers.date.DateUtils.getCalendar();
        targetCalendar.setTimeInMillis(targetTime);
        int index;
        if (calendarType == 3) {
            index = findMonthIndex(targetCalendar);
        } else {
            index = findWeekIndex(targetCalendar);
        }
        return index;
    }

    /**
     * Hides the calendar pager and clears any previous week list before loading the cursor's
     * range, so old rows do not show while the new ones load.
     */
    public void switchToWeekView() {
        setCalendarVisible(false);
        calendarType = 2;
        PreferenceHelper.getInstance().putInt2("workbench_calendar_type", 2);
        if (weekListAdapter != null) {
            weekListAdapter.clear();
        }
        updateWeekTitle();
        callback.showTitle(workbenchWeek.getTitleDesc());
        refreshTodayVisibility();
        loadWeekRange(false);
        Analytics.onEvent(AnalyticsEvents.SWITCH_WEEK_VIEW);
        callback.setEmptyVisible(false, R.string.wb_view_week);
        setListTopMargin(true);
    }

    /**
     * The month adapter is built once and reused. When reload is true this method loads data
     * itself and sets suppressReload, so the page change it causes does not send a second request.
     */
    public void switchToMonthView(boolean reload) {
        if (reload) {
            suppressReload = true;
        }
        setCalendarVisible(true);

        mCalendarHeaderView.resetWeek();
        mFullDayView.setVisibility(View.GONE);
        calendarType = 3;
        PreferenceHelper.getInstance().putInt2("workbench_calendar_type", 3);
        if (monthAdapter == null) {
            monthAdapter = new CalendarMonthAdapter(getActivity(), monthList, this, this);
        }
        mCalendarViewPage.setAdapter(monthAdapter);
        int index = findMonthIndex(selectedDate);
        if (index != -1) {
            monthAdapter.setSelectedDate(index, selectedDate);
            pendingPageSync = true;
            pendingPageIndex = index;
            mCalendarViewPage.setCurrentItem(index);
        }
        if (reload) {
            if (scheduleAdapter != null) {
                scheduleAdapter.clear();
            }
            requestRangeData();
        }
        Analytics.onEvent(AnalyticsEvents.SWITCH_MONTH_VIEW);
        callback.setEmptyVisible(false, R.string.wb_view_month);
        setListTopMargin(true);
    }

    /**
     * Mirrors switchToMonthView for the week strip: the header starts again on today's weekday and
     * the full-day row is shown.
     */
    public void switchToDayView(boolean reload) {
        if (reload) {
            suppressReload = true;
        }
        setCalendarVisible(true);
        mCalendarHeaderView.setWeekStart(today.get(Calendar.DAY_OF_WEEK) - 1);
        mFullDayView.setVisibility(View.VISIBLE);
        calendarType = 1;
        PreferenceHelper.getInstance().putInt2("workbench_calendar_type", 1);
        weekAdapter.setMode(1);
        mCalendarViewPage.setAdapter(weekAdapter);
        int index = findWeekIndex(selectedDate);
        if (index != -1) {
            weekAdapter.setSelectedDate(index, selectedDate, false);
            pendingPageSync = true;
            pendingPageIndex = index;
            mCalendarViewPage.setCurrentItem(index);
        }
        setContentLayoutHeight(weekAdapter.getContentHeight());
        if (reload) {
            if (scheduleAdapter != null) {
                scheduleAdapter.clear();
            }
            requestRangeData();
        }
        Analytics.onEvent(AnalyticsEvents.SWITCH_DAY_VIEW);
        callback.setEmptyVisible(false, R.string.wb_view_day);
        setListTopMargin(true);
    }

    /**
     * The create time comes from the selected day, today and the tapped column; each request code
     * chosen here comes back through isCreateRequestCode in onActivityResult. An id not listed
     * does nothing.
     */
    public void onAddMenuSelected(int id) {
        long createTime = WorkbenchUtils.getCreateTime(selectedDate, today, selectedColumn);
        switch (id) {
            case R.string.add_calendar:
                CreateOrEditCalendarActivity.startCreate(getActivity(), createTime, 10007);
                Analytics.onEvent(AnalyticsEvents.ADD_CALENDAR);
                break;
            case R.string.add_memo:
                CreateOrEditNewRemindActivity.startCreate(getActivity(), createTime, 10003);
                Analytics.onEvent(AnalyticsEvents.ADD_MEMO);
                break;
            case R.string.add_meeting:
                WorkbenchNavigator.getInstance().openMeetEdit(getActivity(), 10005, createTime);
                Analytics.onEvent(AnalyticsEvents.ADD_MEETING);
                break;
            case R.string.add_team_remind:
                WorkbenchNavigator.getInstance().openTeamRemindEdit(getActivity(), 10006, createTime);
                Analytics.onEvent(AnalyticsEvents.ADD_TEAM_REMIND);
                break;
        }
    }

    /**
     * Type 0 opens a meeting, 1 a memo, and every other value a team remind; a calendar entry is
     * never created from this event.
     */
    public void onEventMainThread(EventCreateSchedule createSchedule) {
        int id;
        if (createSchedule.getType() == 0) {
            id = R.string.add_meeting;
        } else if (createSchedule.getType() == 1) {
            id = R.string.add_memo;
        } else {
            id = R.string.add_team_remind;
        }
        onAddMenuSelected(id);
    }

    /**
     * Linear scan for the first period whose start and end, both inclusive, contain the time; -1
     * if none does.
     */
    private int findWeekIndex(Calendar calendar) {
        int position = -1;
        for (int i = 0; i < weekList.size(); i++) {
            if (weekList.get(i).startTime <= calendar.getTimeInMillis() && weekList.get(i).endTime >= calendar.getTimeInMillis()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Matches on year and month only, so any day of a month in 2014–2050 is found; other years
     * give -1.
     */
    private int findMonthIndex(Calendar calendar) {
        int position = -1;
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        for (int i = 0; i < monthList.size(); i++) {
            if (monthList.get(i).month == currentMonth && monthList.get(i).year == currentYear) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Replaces the layout params with new LinearLayout params, so any margins or weight from the
     * layout are dropped.
     */
    private void setContentLayoutHeight(int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mCalendarContentLayout.setLayoutParams(params);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * The toast and the end of the refresh spinner happen only while showErrorToast is set; the
     * flag is turned back on after every call.
     */
    public void showMessage(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (showErrorToast) {
                ToastUtils.show(getActivity(), msg);
                stopRefreshing();
            }
        }
        showErrorToast = true;
    }

    /**
     * Unlike showMessage, this always toasts and is not muted by showErrorToast.
     */
    @Override
    public void showError(String error) {
        if (!getActivity().isFinishing()) {
            ToastUtils.show(getActivity(), error);
        }
    }

    /**
     * Chooses the confirmation text by type: 7 team schedule, 4 task, 2 a plain or team-notify
     * text depending on whether extraId is empty to TimeUtils, and any other type the team-invite
     * text. Confirming runs performDelete with the same arguments.
     */
    @Override
    public void showRemindDetail(int type, long bid, long extraId) {
        CharSequence content;
        TextView view = (TextView) View.inflate(getActivity(), com.belrebex.didi.R.layout.dialog_text_view, null);
        if (type == 7) {
            content = getText(R.string.dialog_delete_team_schedule);
        } else if (type == 4) {
            content = getText(com.belrebex.hbcy.R.string.delete_task_content);
        } else if (type == 2) {
            if (TimeUtils.isEmpty(extraId)) {
                content = getText(R.string.dialog_delete_title);
            } else {
                content = getText(R.string.dialog_delete_team_notify);
            }
        } else {
            content = getText(R.string.dialog_delete_team_invite);
        }

        view.setText(content);
        CommonDialog dialog = new CommonDialog(getContext(), () -> performDelete(type, bid, extraId));
        dialog.setCustomView(view);
        dialog.show();
    }

    /**
     * Types 10 and 11 (calendar events, travels) both delete through the calendar store; type 3
     * (meetings) through the meeting service. Any type not listed here does nothing.
     */
    private void performDelete(int type, long bid, long extraId) {
        // Only types 5 and 1 pass extraId on; the other branches delete by bid alone.
        if (type == 2) {
            presenter.deleteRemind(bid);
        } else if (type == 5) {
            presenter.deleteRemindRange(bid, extraId);
        } else if (type == 1) {
            presenter.cancelRemind(bid, extraId);
        } else if (type == 3) {
            presenter.deleteCalendarEvent(bid);
        } else if (type == 7) {
            presenter.deleteTeamSchedule(bid);
        } else if (type == 10 || type == 11) {
            presenter.deleteSystemRemind(bid);
        } else if (type == 8) {
            presenter.deleteBusinessCall(bid);
        }
    }

    /**
     * Also serves swipe refresh. Modes 4 and 2 reload with the reload flag, and other modes send a
     * fresh range request.
     */
    @Override
    public void onDeleteSuccess() {
        if (calendarType == 4) {
            loadForViewType(true, callback.getCurrentWeek());
        } else if (calendarType == 2) {
            loadWeekRange(true);
        } else {
            requestRangeData();
        }
    }

    /**
     * The main render path: it ends the refresh spinner, keeps the map for later day taps, and
     * builds the view for the current mode. Modes 1 and 3 normalize the map in place, fill the
     * pager page at currentPageIndex and then the selected day's list. The EventWorkbenchRead
     * handler also calls it, passing null tips and remarks.
     */
    @Override
    public void showSchedules(TreeMap<Long, ArrayList<WorkbenchDetailVo>> dateSmap, TreeMap<Long, Boolean> tipsMap, List<TeamRemarkVo> remarks) {
        showErrorToast = true;
        stopRefreshing();
        dayDataMap = dateSmap;
        if (calendarType == 4) {
            renderAssistantList(dateSmap, remarks);
        } else if (calendarType == 2) {
            renderWeekList(dateSmap);
        } else {
            WorkbenchUtils.normalizeDayMap(dayDataMap);
            if (calendarType == 3) {
                // Month data is keyed to selectedDate's month, not to the month at
                // currentPageIndex.
                MonthData monthData = WorkbenchMapper.INSTANCE.convertToMonthData(dayDataMap, selectedDate.get(Calendar.MONTH));
                monthData.setTipsMap(tipsMap);
                monthAdapter.setData(monthData, currentPageIndex);
            } else {
                weekAdapter.setData(WorkbenchMapper.INSTANCE.convertToWeekData(dayDataMap, weekList.get(currentPageIndex)), tipsMap, currentPageIndex);
            }
            refreshDayList();
        }

    }

    /**
     * Builds seven day lists from the cursor's start day, each looked up by exact millis in the
     * map, with missing days left empty. They are filtered for the host's view type; view type 3
     * filters by the host's title instead of the current user id.
     */
    private void renderAssistantList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> dateMap, List<TeamRemarkVo> remarks) {
        Calendar calendar = workbenchWeek.getStartCalendar();
        ArrayList<ArrayList<WorkbenchDetailVo>> res = new ArrayList<>();
        ArrayList<WorkbenchDetailVo> day;
        for (int i = 0; i < 7; i++) {
            day = dateMap.get(calendar.getTimeInMillis());
            if (day == null) {
                day = new ArrayList<>();
            }
            res.add(day);
            calendar.add(Calendar.DATE, 1);
        }
        String self = UserSession.getInstance().getUserId();
        String navigateToUuid;
        int viewType = callback.getCurrentWeek();
        if (viewType == 3) {
            navigateToUuid = callback.getTitle();
        } else {
            navigateToUuid = self;
        }
        WorkbenchUtils.filterSchedules(res, viewType, callback.getMemberDetail(), navigateToUuid);

        // The adapter and divider are set up once; later calls only swap in new data. The adapter
        // is set again each time because the day list may have replaced it.
        if (scheduleAdapter == null) {
            scheduleAdapter = new ScheduleAdapter(res, getActivity(), workbenchWeek, remarks);
            scheduleAdapter.setListener(this);
            scheduleAdapter.setShowFooter(!callback.isLoading());
            mListView.setDivider(new ColorDrawable(getResources().getColor(com.belrebex.didi.R.color.c_gray2)));
            mListView.setDividerHeight(1);
        } else {
            scheduleAdapter.setShowFooter(!callback.isLoading());
            scheduleAdapter.updateData(res, workbenchWeek, remarks);
        }
        scheduleAdapter.setDisplayMode(viewType);
        mListView.setAdapter(scheduleAdapter);
        // A navigate position is used once and then reset to -1; otherwise the list scrolls to
        // today's row if this week contains it.
        if (workbenchWeek.getNavigatePosition() != -1) {
            mListView.setSelection(workbenchWeek.getNavigatePosition());
            workbenchWeek.setNavigatePosition(-1);
        } else if (workbenchWeek.getTodayPosition() != -1) {
            mListView.setSelection(workbenchWeek.getTodayPosition());
        }
    }

    /**
     * Same seven-day layout as the assistant list, but the map is normalized first and no member
     * filtering is done.
     */
    private void renderWeekList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> dateSmap) {
        WorkbenchUtils.normalizeDayMap(dateSmap);

        Calendar calendar = workbenchWeek.getStartCalendar();
        ArrayList<ArrayList<WorkbenchDetailVo>> res = new ArrayList<>();
        ArrayList<WorkbenchDetailVo> day;
        for (int i = 0; i < 7; i++) {
            day = dateSmap.get(calendar.getTimeInMillis());
            if (day == null) {
                day = new ArrayList<>();
            }
            res.add(day);
            calendar.add(Calendar.DATE, 1);
        }

        if (weekListAdapter == null) {
            weekListAdapter = new WeekListAdapter(res, getActivity(), workbenchWeek, this);
            if (!callback.isLoading()) {
                weekListAdapter.setTarget(callback.getCurrentTime());
            }
            mListView.setDivider(new ColorDrawable(getResources().getColor(com.belrebex.didi.R.color.c_gray2)));
            mListView.setDividerHeight(1);
        } else {
            weekListAdapter.setData(res, workbenchWeek);
        }
        mListView.setAdapter(weekListAdapter);
        if (workbenchWeek.getNavigatePosition() != -1) {
            mListView.setSelection(workbenchWeek.getNavigatePosition());
            workbenchWeek.setNavigatePosition(-1);
        } else if (workbenchWeek.getTodayPosition() != -1) {
            mListView.setSelection(workbenchWeek.getTodayPosition());
        }
    }

    /**
     * Roster data is applied only in month and day modes; week and assistant modes ignore it.
     */
    @Override
    public void showRosterInfo(TreeMap<Long, UserRosterInfo> rosterMap) {
        if (calendarType != 4) {
            if (calendarType == 3) {
                monthAdapter.setData(WorkbenchMapper.INSTANCE.convertToMonthRoster(rosterMap), currentPageIndex);
            } else if (calendarType == 1) {
                weekAdapter.setRosterData(WorkbenchMapper.INSTANCE.convertToWeekRoster(rosterMap, weekList.get(currentPageIndex)), currentPageIndex);
            }
        }
    }

    /**
     * Shows the selected day's items. A day inside the loaded range with no entry shows an empty
     * list, while a day outside it returns early and keeps the current list until its range
     * arrives. The adapter is set again without a divider because the week and assistant lists
     * install their own adapters with dividers.
     */
    private void refreshDayList() {
        if (dayDataMap != null) {
            Long dayTimeMillis = DateUtils.getDayStart(selectedDate);
            dayWorkbenchList = dayDataMap.get(dayTimeMillis);
            if (dayWorkbenchList != null) {
                listAdapter.setList(dayWorkbenchList);
            } else {
                if (dayTimeMillis >= rangeStart && dayTimeMillis <= rangeEnd) {
                    ArrayList<WorkbenchDetailVo> dayList = new ArrayList<>();
                    listAdapter.setList(dayList);
                } else {
                    return;
                }
            }
        } else {
            ArrayList<WorkbenchDetailVo> dayList = new ArrayList<>();
            listAdapter.setList(dayList);
        }
        mListView.setDivider(null);
        mListView.setAdapter(listAdapter);
    }

    /**
     * Swipe refresh reuses the per-mode reload of onDeleteSuccess.
     */
    @Override
    public void onRefresh() {
        onDeleteSuccess();
    }

    private void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 更新状态
     */
    public void onEventMainThread(EventWorkbenchRead read) {
        if (calendarType != 4) {
            boolean update = false;
            // The check uses the type of the last opened item, not of the read event, and it needs
            // selectedDetail and dayDataMap to be set. Every item with the event's id, on any day,
            // is marked read and saved, and the lists are redrawn once.
            if (selectedDetail.getWorkbenchType() == 3 || selectedDetail.getWorkbenchType() == 7
                    || selectedDetail.getWorkbenchType() == 10
                    || selectedDetail.getWorkbenchType() == 11
                    || selectedDetail.getWorkbenchType() == 5) {
                Iterator<Map.Entry<Long, ArrayList<WorkbenchDetailVo>>> iterator = dayDataMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry = iterator.next();
                    ArrayList<WorkbenchDetailVo> vos = entry.getValue();
                    for (WorkbenchDetailVo vo : vos) {
                        if (vo.getBid() == read.getId()) {
                            vo.setReadStatus(1);
                            vo.setUpdateStatus(0);
                            presenter.saveWorkbench(vo);
                            update = true;
                        }
                    }
                }
            }
            if (update) {
                showSchedules(dayDataMap, null, null);
            }
        }
    }

    /**
     * Takes effect only in modes 1 and 3, since requestRangeData returns early in the others.
     */
    public void onEventMainThread(EventEntryForegroundNotSave entry) {
        requestRangeData();
    }

    /**
     * Becomes true at the end of the first onCreateView and is never reset.
     */
    public boolean isInitialized() {
        return viewReady;
    }

    /**
     * calendarType is set first so that the title and the today-visibility checks read the week
     * cursor. The day list is cleared and the list loses its top margin.
     */
    public void switchToAssistantView() {
        calendarType = 4;
        callback.onRefreshComplete();
        setCalendarVisible(false);
        updateWeekTitle();
        refreshTodayVisibility();
        PreferenceHelper.getInstance().putInt2("workbench_calendar_type", 4);
        if (listAdapter != null) {
            listAdapter.clear();
        }
        loadForViewType(false, callback.getCurrentWeek());
        callback.setEmptyVisible(true, R.string.wb_view_assistant);
        setListTopMargin(false);
    }

    /**
     * Casts to FrameLayout params, so the refresh layout must sit in a FrameLayout; true gives a
     * 10dp top margin and false gives none.
     */
    private void setListTopMargin(boolean status) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        int margin = AppUtils.dipToPx(getContext(), 10);
        lp.setMargins(0, status ? margin : 0, 0, 0);
    }

    /**
     * Uses a separate string resource when the cursor is on the current week; both take the year
     * and the week-of-year number.
     */
    private void updateWeekTitle() {
        String s1;
        if (workbenchWeek.isCurrentWeek()) {
            s1 = getString(R.string.wb_week_des_1, workbenchWeek.getYear(), workbenchWeek.getWeekOfYear());
        } else {
            s1 = getString(R.string.wb_week_des, workbenchWeek.getYear(), workbenchWeek.getWeekOfYear());
        }
        txtWeekDes.setText(s1);
    }

    /**
     * @param visible 是否可见
     */
    private void setCalendarVisible(boolean visible) {
        if (visible) {
            mCalendarHeaderView.setVisibility(View.VISIBLE);
            mCalendarContentLayout.setVisibility(View.VISIBLE);
            mLlListTitle.setVisibility(View.GONE);
        } else {
            mCalendarHeaderView.setVisibility(View.GONE);
            mCalendarContentLayout.setVisibility(View.GONE);
            mLlListTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the cursor one week either way. Only modes 4 and 2 reload, and only mode 2 pushes the
     * new title to the host.
     */
    @OnClick({com.belrebex.hbcy.R.id.btn_next_week, com.belrebex.hbcy.R.id.btn_pre_week})
    void navigateWeekClick(View view) {

        switch (view.getId()) {
            case com.belrebex.hbcy.R.id.btn_next_week:
                workbenchWeek.nextWeek();
                Analytics.onEvent(AnalyticsEvents.NEXT_WEEK);
                break;
            case com.belrebex.hbcy.R.id.btn_pre_week:
                workbenchWeek.previousWeek();
                Analytics.onEvent(AnalyticsEvents.PREVIOUS_WEEK);
                break;
            default:
                break;
        }
        updateWeekTitle();
        if (calendarType == 4) {
            loadForViewType(false, callback.getCurrentWeek());
        } else if (calendarType == 2) {
            loadWeekRange(false);
            callback.showTitle(workbenchWeek.getTitleDesc());
        }
        refreshTodayVisibility();

    }

    public int getCalendarType() {
        return calendarType;
    }

    /**
     * type is the host's current view type: 1 loads the user's own week, 2 the team, 3 one member
     * by the host's title, and any other value does nothing. reload matters only for types 1 and
     * 2.
     */
    public void loadForViewType(boolean reload, int type) {
        if (type == 1) {
            loadWeekRange(reload);
        } else if (type == 2) {
            loadTeamRange(reload);
        } else if (type == 3) {
            loadAssistantRange();
        }
    }

    /**
     * Records the cursor week as the loaded range; reload goes through reloadSchedules, otherwise
     * through loadSchedules.
     */
    private void loadWeekRange(boolean reload) {
        rangeStart = workbenchWeek.getStartTime();
        rangeEnd = workbenchWeek.getEndTime();
        if (reload) {
            presenter.reloadSchedules(rangeStart, rangeEnd, true);
        } else {
            presenter.loadSchedules(rangeStart, rangeEnd);
        }
    }

    /**
     * Skipped while the host is loading. reload asks for member schedules and otherwise team
     * schedules, both for the cursor's week.
     */
    private void loadTeamRange(boolean reload) {
        if (!callback.isLoading()) {
            if (reload) {
                presenter.loadMemberSchedule(callback.getCurrentTime(), workbenchWeek.getStartTime(), workbenchWeek.getEndTime());
            } else {
                presenter.loadTeamSchedule(callback.getCurrentTime(), workbenchWeek.getStartTime(), workbenchWeek.getEndTime());
            }
        }
    }

    /**
     * Skipped while the host is loading; rangeStart and rangeEnd are left unchanged.
     */
    private void loadAssistantRange() {
        if (!callback.isLoading()) {
            presenter.loadTeamScheduleByName(callback.getCurrentTime(), callback.getTitle(), workbenchWeek.getStartTime(), workbenchWeek.getEndTime());
        }
    }


    /**
     * Called by the week and assistant adapters. It stores the detail so the read-event handler
     * can find it, and opens the item at its own remind time instead of the selected day.
     */
    @Override
    public void onDetailReceived(WorkbenchDetailVo detailVo) {
        this.selectedDetail = detailVo;
        openWorkbenchDetail(detailVo.getRemindTime());
    }

}
