/*
 * Hosts a five-page pager (workbench calendar, meetings, reminders, notices, travel) under one
 * shared header, and serves as the TeamMemberView callback of the workbench page. The header's
 * title, expand arrow, weather label, today icon and add or create-team buttons are recomputed
 * from currentPage, viewMode, the team read from the workbench order repository, and the workbench
 * page's calendar type. Team changes arrive as EventBus events, registered in onCreate and
 * unregistered in onDestroy. The team popup moves viewMode between all, team and single member and
 * asks the workbench page to reload. After the pager is built, a location permission request feeds
 * a per-day forecast map that the weather label reads.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.Region;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.NoScrollViewPager;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.eventbus.EventGetTeamDetail;
import com.belrebex.core.eventbus.EventModifyTeam;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.RoomAdminManagerActivity;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.main.adapter.SdContainerAdapter;
import com.belrebex.qoffice.biz.workbench.main.view.FloatActionLayout;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamScheduleActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.uban.UrlConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class SdContainerFragment extends BaseFragment implements TeamMemberView {

    @BindView(R.id.tab_layout_schedule)
    TabLayout mTabLayout;

    @BindView(com.belrebex.base.R.id.view_divider)
    View mDivider;

    @BindView(R.id.view_switch)
    View mSwitch;

    @BindView(R.id.tv_switch_type)
    TextView mTvSwitchType;

    @BindView(R.id.tv_weather)
    TextView mTvWeather;

    @BindView(R.id.txt_wb_title)
    TextView mTxtWbTitle;

    @BindView(R.id.fi_expand)
    FontIcon fiExpand;

    @BindView(R.id.fab_add)
    FloatingActionButton mFabAdd;

    @BindView(R.id.fi_today)
    FontIcon fiToday;

    @BindView(R.id.txt_create_team)
    TextView txtCreateTeam;

    @BindView(com.belrebex.didi.R.id.back)
    View mBack;

    @BindView(R.id.vp_container)
    NoScrollViewPager mViewPager;


    /**
     * Index of the selected pager page, where 0 is the workbench page. Only onPageSelected changes
     * it, and refreshPageState, updateWeatherText, setCurrentPage and onAddClicked all branch on
     * it.
     */
    private int currentPage = 0;

    /**
     * Rebuilt on every showTeamPop so its rows match the current member list. onPause dismisses
     * it.
     */
    private ActionSheet teamPopup;

    /**
     * Current team from the repository, or null when the user has none. isLoading reports true
     * while it is null, and updateTeamMode derives viewMode from it.
     */
    private TeamMemberDetailVo team;

    /**
     * Set only when a member row is picked (viewMode 3). getTitle returns it, and showTeamPop uses
     * it to preselect that member's row.
     */
    private String selectedMemberUid;

    /**
     * Title text for viewMode 3. updateTitle leaves the title unchanged while this is empty.
     */
    private String selectedMemberName;

    /**
     * Kept as fields so that page fragments restored by the fragment manager are reused instead of
     * duplicated, and so results and refreshes can be forwarded to them.
     */
    private WorkbenchFragment workbenchFragment = null;
    private MeetingListFragment meetingFragment = null;
    private RemindListFragment remindFragment = null;
    private NoticeListFragment noticeFragment = null;
    private TravelListFragment travelFragment = null;

    /**
     * Built once, on first open. Its rows depend on whether the user had organisations at that
     * moment.
     */
    private ActionSheet calendarPopup;

    private FragmentManager fragmentManager;
    private SdContainerAdapter pagerAdapter;
    // 1: all schedules, 2: team schedules, 3: a single member's schedules
    private int viewMode = 1;

    /**
     * Last value passed to scrollToPosition. It becomes 4 after switching to the assistant view,
     * and then the add button opens team-schedule creation instead of the add menu.
     */
    private int scheduleType = 1;
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    private boolean showBack;

    public void setShowBack(boolean showBack){
        this.showBack = showBack;
    }

    public static SdContainerFragment newInstance() {
        return new SdContainerFragment();
    }

    private FloatActionLayout floatLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy. The onEventMainThread
        // methods below are the handlers it enables.
        EventBus.getDefault().register(this);

        // Read before any view exists. updateTeamMode in onCreateView applies it to viewMode and
        // the expand arrow.
        team = DataRegistry.getInstance().getWorkbenchOrderRepository().getCurrentMember();
        // The teams are fetched again; the member of a team that others made gets it here, through
        // EventGetTeamDetail.
        DataRegistry.getInstance().getWorkbenchOrderRepository().clearMemberCache();

        // May be null when the argument is absent. showAddMenu then falls back to a list dialog.
        floatLayout = (FloatActionLayout) IntentWrapper.getExtra(getArguments(), "float_layout");
    }


    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must be ready once super
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);


        if(showBack){
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(this::onBackClick);
        }

        // Sets viewMode to 1 or 2 from the team loaded in onCreate before any page asks for it.
        updateTeamMode();

        // On restore, the fragment manager already holds the page fragments. Picking them up keeps
        // setupViewPager from creating second copies. The restored workbench page also needs its
        // callback set again to reach this fragment.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof WorkbenchFragment) {
                    workbenchFragment = (WorkbenchFragment) fragment;
                    workbenchFragment.setCallback(this);
                } else if (fragment instanceof MeetingListFragment) {
                    meetingFragment = (MeetingListFragment) fragment;
                } else if (fragment instanceof RemindListFragment) {
                    remindFragment = (RemindListFragment) fragment;
                } else if (fragment instanceof NoticeListFragment) {
                    noticeFragment = (NoticeListFragment) fragment;
                } else if (fragment instanceof TravelListFragment) {
                    travelFragment = (TravelListFragment) fragment;
                }
            }
        }
        // Order matters: setupViewPager creates workbenchFragment, and requestLocation's first
        // step, updateWeatherText, calls methods on it.
        setupViewPager();
        requestLocation();
        return view;
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideTeamPopup();
        hideCalendarPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupViewPager() {
        // With five pages, a limit of 4 keeps every page within range of any selected page, so all
        // of them stay attached.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        if (workbenchFragment == null) {
            workbenchFragment = WorkbenchFragment.newInstance();
            workbenchFragment.setCallback(this);
        }

        fragmentList.add(workbenchFragment);
        if (meetingFragment == null) {
            meetingFragment = MeetingListFragment.newInstance();
        }
        fragmentList.add(meetingFragment);
        if (remindFragment == null) {
            remindFragment = RemindListFragment.newInstance();
        }
        fragmentList.add(remindFragment);
        if (noticeFragment == null) {
            noticeFragment = NoticeListFragment.newInstance();
        }
        fragmentList.add(noticeFragment);
        if (travelFragment == null) {
            travelFragment = TravelListFragment.newInstance();
        }
        fragmentList.add(travelFragment);
        fragmentManager = getFragmentManager();
        // The list order fixes the page indices that refreshPageState and onAddClicked test: 0
        // workbench, 1 meetings, 2 reminders, 3 notices, 4 travel.
        pagerAdapter = new SdContainerAdapter(fragmentManager, fragmentList);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before refreshPageState, which reads currentPage to choose the header
                // layout.
                currentPage = position;
                refreshPageState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Page 0 restores the workbench header: switch, weather, its own title, and the add or
     * create-team choice. Every other page hides those controls and shows the add button and a
     * fixed title. Page 4 also hides the add button and logs no analytics event.
     */
    private void refreshPageState() {
        if (currentPage == 0) {
            workbenchFragment.refreshTodayVisibility();
            mSwitch.setVisibility(View.VISIBLE);
            mTvWeather.setVisibility(View.VISIBLE);
            showTitle(workbenchFragment.getTitleDesc());
            updateCreateButtons();
        } else {
            mFabAdd.setVisibility(View.VISIBLE);
            fiToday.setVisibility(View.GONE);
            mSwitch.setVisibility(View.GONE);
            txtCreateTeam.setVisibility(View.GONE);
            mTvWeather.setVisibility(View.GONE);
            if (currentPage == 1) {
                mTxtWbTitle.setText(com.belrebex.base.R.string.schedule_meeting);
                Analytics.onEvent(AnalyticsEvents.TAB_MEETING);
            } else if (currentPage == 2) {
                mTxtWbTitle.setText(com.belrebex.base.R.string.schedule_remind);
                Analytics.onEvent(AnalyticsEvents.TAB_REMIND);
            } else if (currentPage == 3) {
                mTxtWbTitle.setText(com.belrebex.base.R.string.schedule_notice);
                Analytics.onEvent(AnalyticsEvents.TAB_NOTICE);
            } else if (currentPage == 4) {
                mTxtWbTitle.setText(com.belrebex.base.R.string.schedule_travel);
                mFabAdd.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Derives viewMode solely from whether a team exists. This discards a single-member selection
     * (mode 3), and callers refresh the title afterwards when needed.
     */
    private void updateTeamMode() {
        if (team == null) {
            viewMode = 1;
            fiExpand.setVisibility(View.GONE);
        } else {
            viewMode = 2;
            fiExpand.setVisibility(View.VISIBLE);
        }

    }

    private void hideTeamPopup() {
        if (teamPopup != null && teamPopup.isShowing()) {
            teamPopup.dismiss();
        }
    }

    private void setTabVisibility(int visibility) {
        mTabLayout.setVisibility(visibility);
        mDivider.setVisibility(visibility);
    }

    /**
     * Only records the value. The pager itself is not moved. onCalendarTypeSelected passes 1 to 4
     * to match the chosen view.
     */
    @Override
    public void scrollToPosition(int position) {
        scheduleType = position;
    }

    /**
     * When visible is true, paging of the pager is locked through setNoScroll. A stringId of -1
     * leaves the switch label as it is.
     */
    @Override
    public void setEmptyVisible(boolean visible, int stringId) {
        mViewPager.setNoScroll(visible);
        if (stringId != -1) {
            mTvSwitchType.setText(stringId);
        }
    }

    /**
     * Mode 1 shows the assistant label when there is no team, and the all-schedules label with the
     * arrow when there is one. Mode 2 shows the team name. Mode 3 shows the picked member's name
     * only if one was stored.
     */
    private void updateTitle() {
        if (viewMode == 1) {
            if (team == null) {
                mTxtWbTitle.setText(getString(com.belrebex.base.R.string.wb_view_assistant));
                fiExpand.setVisibility(View.GONE);
            } else {
                mTxtWbTitle.setText(getString(com.belrebex.base.R.string.wb_all_schedule));
                fiExpand.setVisibility(View.VISIBLE);
            }
        } else if (viewMode == 2) {
            // Every path that sets viewMode to 2 first makes sure team is non-null, because
            // getTeamName is called on it here.
            mTxtWbTitle.setText(team.getTeamName());
            fiExpand.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(selectedMemberName)) {
                mTxtWbTitle.setText(selectedMemberName);
                fiExpand.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public TeamMemberDetailVo getMemberDetail() {
        return team;
    }

    @Override
    public boolean isLoading() {
        return team == null;
    }

    @Override
    public long getCurrentTime() {
        // Returns the team's id, or 0 when there is no team.
        return team != null ? team.getTeamId() : 0;
    }

    @Override
    public void showTitle(String title) {
        // Replaces the team-based title with the workbench page's description and hides the arrow.
        // It then redraws the weather for the workbench's selected date.
        mTxtWbTitle.setText(title);
        fiExpand.setVisibility(View.GONE);

        updateWeatherText();
    }

    @Override
    public int getCurrentWeek() {
        // Returns viewMode: 1 all, 2 team, 3 single member.
        return viewMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every page gets every result and decides by requestCode. All five fields are set in
        // setupViewPager before any result can arrive.
        workbenchFragment.onActivityResult(requestCode, resultCode, data);
        meetingFragment.onActivityResult(requestCode, resultCode, data);
        remindFragment.onActivityResult(requestCode, resultCode, data);
        noticeFragment.onActivityResult(requestCode, resultCode, data);
        travelFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh() {
        // Re-reads the team and tries team mode. updateTeamMode drops back to mode 1 when the team
        // is still null, and only then are the title and the reload computed from viewMode.
        team = DataRegistry.getInstance().getWorkbenchOrderRepository().getCurrentMember();
        viewMode = 2;
        updateCreateButtons();
        updateTeamMode();
        updateTitle();
        // The first argument is false here and for the all and team rows. It is true only when a
        // single member is picked.
        workbenchFragment.loadForViewType(false, viewMode);
    }

    @Override
    public String getTitle() {
        return selectedMemberUid;
    }

    @Override
    public void setCurrentPage(int visibility) {
        // Controls the today icon only while page 0 is shown, so other pages keep it hidden.
        if (currentPage == 0) {
            fiToday.setVisibility(visibility);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Rebuilds viewMode from the team, dropping any member selection, and hides the tab strip
        // and divider.
        if (team != null) {
            viewMode = 2;
        } else {
            viewMode = 1;
        }

        updateTitle();
        updateCreateButtons();
        setTabVisibility(View.GONE);
    }

    private void updateCreateButtons() {
        // Calendar type 4 with no team shows the create-team link in place of the add button. Any
        // other combination shows the add button. For example, type 4 with team null gives the
        // link visible and the FAB gone.
        if(workbenchFragment.getCalendarType()==4){
            if (team == null) {
                txtCreateTeam.setVisibility(View.VISIBLE);
                mFabAdd.setVisibility(View.GONE);
            } else {
                txtCreateTeam.setVisibility(View.GONE);
                mFabAdd.setVisibility(View.VISIBLE);
            }
        }else {
            txtCreateTeam.setVisibility(View.GONE);
            mFabAdd.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fi_today)
    public void setBackToToday() {
        workbenchFragment.backToToday();

    }



    @OnClick(R.id.parent_view)
    void showTeamPop(View view) {
        // The team popup only opens in calendar type 4 with a team loaded. Otherwise taps on the
        // header are ignored.
        if (workbenchFragment.getCalendarType() != 4 || team == null) {
            return;
        }

        // Row layout: 0 all schedules, 1 the team, an optional edit row, then one row per member,
        // keyed by uid. The clicked view's tag is the row index.
        final List<ActionSheet.ActionItem> itemList = new ArrayList<>();
        itemList.add(new ActionSheet.ActionItem(getString(com.belrebex.base.R.string.icon_font_quanbu), getString(com.belrebex.base.R.string.wb_all_schedule)));
        itemList.add(new ActionSheet.ActionItem(getString(com.belrebex.base.R.string.icon_font_bumen), team.getTeamName()));

        // Because && binds tighter than ||, the org-id test applies only to the second region. The
        // creator check applies to both regions, so the edit row appears only for the team's
        // creator.
        if ((UrlConfig.regionCode == Region.HUNAN.getValue() || UrlConfig.regionCode == Region.CAIYUN.getValue() && AccountManager.getInstance().getCurrentOrgId() != 5717118013L) && AccountManager.getInstance().getUserId().equals(team.getCreator().getUid())) {
            itemList.add(new ActionSheet.ActionItem(getString(com.belrebex.base.R.string.icon_font_gongzuobianji), getString(com.belrebex.base.R.string.wb_edit_members)));
        }

        for (MemberVo memberVo : team.getMembers()) {
            itemList.add(new ActionSheet.ActionItem(memberVo.getUid(), memberVo.getName(), memberVo.getName()));
        }

        teamPopup = new ActionSheet(getActivity(), itemList);
        teamPopup.setOnItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                int position = (int) v.getTag();
                if (position == 0) {
                    viewMode = 1;
                    updateTitle();
                    workbenchFragment.loadForViewType(false, viewMode);
                    Analytics.onEvent(AnalyticsEvents.TEAM_VIEW_ALL);
                } else if (position == 1) {
                    viewMode = 2;
                    updateTitle();
                    workbenchFragment.loadForViewType(false, viewMode);
                    Analytics.onEvent(AnalyticsEvents.TEAM_VIEW_TEAM);
                } else {
                    ActionSheet.ActionItem actionItem = itemList.get(position);
                    // The edit row is recognised by its key rather than its position, since it is
                    // present only for some users and shifts the member rows.
                    if (actionItem.key.equals(getString(com.belrebex.base.R.string.icon_font_gongzuobianji))) {
                        RoomAdminManagerActivity.start(getContext());
                    } else {
                        // Member mode keeps the uid and name so later title updates and popup
                        // preselection can find this member again.
                        viewMode = 3;
                        selectedMemberUid = actionItem.key;
                        mTxtWbTitle.setText(actionItem.name);
                        selectedMemberName = actionItem.name;
                        workbenchFragment.loadForViewType(true, viewMode);
                        Analytics.onEvent(AnalyticsEvents.TEAM_VIEW_MEMBER);
                    }
                }
                hideTeamPopup();
            }
        });

        //设置默认选中项
        if (viewMode == 1) {
            teamPopup.setSelection(0);
        } else if (viewMode == 2) {
            teamPopup.setSelection(1);
        } else {
            if (!TextUtils.isEmpty(selectedMemberUid)) {
                for (int i = 2; i < itemList.size(); i++) {
                    if (itemList.get(i).key.equals(selectedMemberUid)) {
                        teamPopup.setSelection(i);
                    }
                }
            }
        }
        teamPopup.show(view, (AppBaseActivity) getActivity());
    }

    @OnClick(R.id.txt_create_team)
    void createTeam() {
        CreateTeamActivity.start(getActivity(), 10008);
        Analytics.onEvent(AnalyticsEvents.CREATE_TEAM);
    }

    public void onEventMainThread(EventGetTeamDetail event) {
        // Acts only while no team is known yet. It loads the team and, in calendar type 4, runs
        // refresh to rebuild the header and reload in team mode.
        if (team == null) {
            team = DataRegistry.getInstance().getWorkbenchOrderRepository().getCurrentMember();
            updateTeamMode();
            if (workbenchFragment.getCalendarType() == 4) {
                refresh();
            }
        }
    }

    public void onEventMainThread(EventModifyTeam event) {
        // Reloads the team and resets viewMode. The title is left for the next updateTitle caller.
        team = DataRegistry.getInstance().getWorkbenchOrderRepository().getCurrentMember();
        updateTeamMode();
    }

    public void onEventMainThread(EventWorkDataChanged event) {
        // Only data id 41 triggers a refresh. The workbench page is skipped until it reports
        // itself initialised.
        if (event != null && event.getDataId() == 41) {
            if (workbenchFragment != null && workbenchFragment.isInitialized()) {
                workbenchFragment.onRefresh();
            }
            if (meetingFragment != null) {
                meetingFragment.onRefresh();
            }
        }
    }

    @OnClick(R.id.view_switch)
    void switchCalendarType(View v) {
        showCalendarPopup(v);
        Analytics.onEvent(AnalyticsEvents.SWITCH_CALENDAR_TYPE);
    }

    private void showCalendarPopup(View v) {
        // The row list is fixed at first build: four rows without organisations (assistant, day,
        // week, month), three with them (day, week, month).
        if (calendarPopup == null) {
            final List<ActionSheet.ActionItem> itemList = new ArrayList<>();
            if (!OrgTypeManager.getInstance().hasOrgs()) {
                itemList.add(new ActionSheet.ActionItem(getString(com.belrebex.base.R.string.icon_font_liebiaoshitu), getString(com.belrebex.base.R.string.wb_view_assistant)));
            }
            itemList.add(new ActionSheet.ActionItem(getString(com.belrebex.base.R.string.icon_font_tongjishitu), getString(com.belrebex.base.R.string.wb_view_day)));
            itemList.add(new ActionSheet.ActionItem(getString(com.belrebex.base.R.string.icon_font_zhoushitu), getString(com.belrebex.base.R.string.wb_view_week)));
            itemList.add(new ActionSheet.ActionItem(getString(com.belrebex.base.R.string.icon_font_yueshitu), getString(com.belrebex.base.R.string.wb_view_month)));


            // The lambda captures this list, so selections are resolved against the rows as they
            // were first built.
            calendarPopup = new ActionSheet(getActivity(), itemList, itemView -> onCalendarTypeSelected(itemList, itemView));
        }


        // Maps the workbench calendar type to a row. Types 1 to 3 are day, week and month, shifted
        // down by one when the assistant row is absent. For example, week (type 2) with
        // organisations selects row 1. Type 4 selects row 0.
        int calendarType = workbenchFragment.getCalendarType();
        if (calendarType == 4) {
            calendarPopup.setSelection(0);
        } else if (calendarType == 1) {
            if (!OrgTypeManager.getInstance().hasOrgs()) {
                calendarPopup.setSelection(1);
            } else {
                calendarPopup.setSelection(0);
            }
        } else if (calendarType == 2) {
            if (!OrgTypeManager.getInstance().hasOrgs()) {
                calendarPopup.setSelection(2);
            } else {
                calendarPopup.setSelection(1);
            }
        } else if (calendarType == 3) {
            if (!OrgTypeManager.getInstance().hasOrgs()) {
                calendarPopup.setSelection(3);
            } else {
                calendarPopup.setSelection(2);
            }
        }

        calendarPopup.showWithOffset(v, 0, AppUtils.dipToPx(getActivity(), 8.0F), (AppBaseActivity) getActivity());
    }

    private void onCalendarTypeSelected(List<ActionSheet.ActionItem> itemList, View v) {
        // Calendar type and today-icon visibility are read before any switch, so each branch can
        // compare with the old state and restore the icon.
        int calendarType = workbenchFragment.getCalendarType();
        mTvWeather.setVisibility(View.VISIBLE);
        int visibility = workbenchFragment.getTodayMarkVisibility();

        int position = (int) v.getTag();
        // Rows are matched by their label text, not by index, because the row count differs with
        // and without organisations.
        String text = itemList.get(position).text;

        hideCalendarPopup();

        if (text.equals(getString(com.belrebex.base.R.string.wb_view_assistant))) {
            // Choosing the view that is already active only adjusts the weather label and returns.
            // The day, week and month branches likewise return early when their type is already
            // set.
            if (calendarType == 4) {
                mTvWeather.setVisibility(View.GONE);
                return;
            }
            workbenchFragment.switchToAssistantView();
            // Sets scheduleType to 4, so the add button then opens team-schedule creation.
            scrollToPosition(4);
            mTvWeather.setVisibility(View.GONE);
            Analytics.onEvent(AnalyticsEvents.CALENDAR_VIEW_ASSISTANT);
        } else if (text.equals(getString(com.belrebex.base.R.string.wb_view_day))) {
            if (calendarType == 1) return;
            setTabVisibility(View.VISIBLE);
            workbenchFragment.switchToDayView(true);
            showTitle(workbenchFragment.getTitleDesc());
            updateCreateButtons();
            setCurrentPage(visibility);
            scrollToPosition(1);
            Analytics.onEvent(AnalyticsEvents.CALENDAR_VIEW_DAY);
        } else if (text.equals(getString(com.belrebex.base.R.string.wb_view_week))) {
            if (calendarType == 2) return;
            setTabVisibility(View.VISIBLE);
            workbenchFragment.switchToWeekView();
            updateCreateButtons();
            scrollToPosition(2);
            Analytics.onEvent(AnalyticsEvents.CALENDAR_VIEW_WEEK);
        } else if (text.equals(getString(com.belrebex.base.R.string.wb_view_month))) {
            if (calendarType == 3) return;
            setTabVisibility(View.VISIBLE);
            workbenchFragment.switchToMonthView(true);
            showTitle(workbenchFragment.getTitleDesc());
            updateCreateButtons();
            setCurrentPage(visibility);
            scrollToPosition(3);
            Analytics.onEvent(AnalyticsEvents.CALENDAR_VIEW_MONTH);
        }

    }

    private void hideCalendarPopup() {
        if (calendarPopup != null && calendarPopup.isShowing()) {
            calendarPopup.dismiss();
        }
    }

    public void onTimeSelected(int calType) {
        // Does nothing until the workbench page is initialised. Any call reloads data. A value of
        // 0 or more also sets the calendar type, -99999 also jumps to today, and other negative
        // values only reload.
        if (workbenchFragment != null && workbenchFragment.isInitialized()) {
            workbenchFragment.reloadData(false);
            if (calType > -1) {
                workbenchFragment.setCalendarType(calType);
            } else if (calType == -99999) {
                // -99999 asks to jump back to today
                workbenchFragment.backToToday();
            }
        }


    }

    @OnClick(R.id.fab_add)
    public void add() {
        onAddClicked();
    }

    /**
     * On page 0 in the assistant view (scheduleType 4), the add button creates a team schedule
     * directly. In every other case it opens the add menu.
     */
    private void onAddClicked() {
        if (currentPage == 0) {
            if (scheduleType == 4) {
                //创建团队任务
                CreateTeamScheduleActivity.start(getActivity(), 10009);
                Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_SCHEDULE);
            } else {
                showAddMenu();
            }
        } else {
            showAddMenu();
        }
    }


    public void showAddMenu(){
        // Without a float layout, hideLoading shows the same choices as a list dialog.
        if(floatLayout == null){
            hideLoading();
            return;
        }
        // The status bar is tinted darker while the menu is open and restored on close.
        floatLayout.showMenu((v,index)->onAddItemSelected(v,index),new FloatActionLayout.OnMenuStateListener(){

            @Override
            public void onOpen() {
                AppUtils.applyStatusBarStyle(getActivity(),getResources().getColor(com.belrebex.didi.R.color.c_black_30));
            }

            @Override
            public void onClose() {
                AppUtils.applyStatusBarStyle(getActivity(),getResources().getColor(com.belrebex.didi.R.color.title_background));
            }
        });
    }

    private void onAddItemSelected(View view,int position){
        // Menu positions map to add actions: 0 meeting, 1 memo, 2 team reminder, anything else
        // calendar entry. onAddDialogItemClick uses the same mapping.
        int titleId;
        if (position == 0) {
            titleId = com.belrebex.base.R.string.add_meeting;
            Analytics.onEvent(AnalyticsEvents.ADD_MEETING);
        } else if (position == 1) {
            titleId = com.belrebex.base.R.string.add_memo;
            Analytics.onEvent(AnalyticsEvents.ADD_MEMO);
        } else if (position == 2) {
            titleId = com.belrebex.base.R.string.add_team_remind;
            Analytics.onEvent(AnalyticsEvents.ADD_TEAM_REMIND);
        } else {
            titleId = com.belrebex.base.R.string.add_calendar;
            Analytics.onEvent(AnalyticsEvents.ADD_CALENDAR);
        }

        workbenchFragment.onAddMenuSelected(titleId);
    }



    /**
     * The loading indicator is shown before the permission request and hidden once permission is
     * granted, before the location lookup, or once it is denied. Calling updateWeatherText first applies the current
     * state before any forecast arrives.
     */
    public void requestLocation() {
        updateWeatherText();
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).setLoadingVisible(true);
        }
        // The subscription is kept in the inherited disposables container. A denied permission is
        // dropped by the filter, so the location and forecast steps run only after a grant.
        disposables.add(new RxPermissions(getActivity())
                .request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .filter((Predicate<Boolean>) granted -> {
                    if (!granted && getActivity() instanceof AppBaseActivity) {
                        ((AppBaseActivity) getActivity()).setLoadingVisible(false);
                    }
                    return granted;
                })
                .flatMap((Function) ((Function<Boolean, ObservableSource>) granted -> {
                    if (getActivity() instanceof AppBaseActivity) {
                        ((AppBaseActivity) getActivity()).setLoadingVisible(false);
                    }
                    return TrailLocationUtil.getLocationByBaidu(getActivity());
                }))
                .flatMap((Function) ((Function<LocationParams, ObservableSource>) params -> WorkbenchUtils.getWeatherForecast(getContext(), params)))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    // An empty or null list keeps the forecasts already stored. Otherwise the map
                    // is replaced: the first item is keyed to today's start, and each later item
                    // to one day after the previous. For example, three items fill today, tomorrow
                    // and the day after.
                    if (!CollectionUtils.isEmpty((Collection) list)) {
                        weatherForecasts.clear();
                        Calendar calendar = DateUtils.getTodayStart();
                        for (LocalDayWeatherForecast forecast : (List<LocalDayWeatherForecast>) list) {
                            weatherForecasts.put(calendar.getTimeInMillis(), forecast);
                            calendar.add(Calendar.DATE, 1);
                        }
                        // Redraws once new data is in, since the call at the start of
                        // requestLocation ran with the old map.
                        updateWeatherText();
                    }
                }, throwable -> {
                    // A failed lookup keeps the earlier forecasts.
                })
        );


    }

    @Override
    public void hideLoading() {
        // Despite its name, this opens the add-choices list dialog, the fallback used when no
        // float layout was passed in.
        ListDialog dialog = new ListDialog(getContext(), getResources().getStringArray(com.belrebex.base.R.array.add_schedules));
        dialog.setOnItemClickListener((parent, view, position, id) -> onAddDialogItemClick(dialog, parent, view, position, id));
        dialog.show();
    }

    private void onAddDialogItemClick(ListDialog dialog, AdapterView parent, View view, int position, long id) {

        // Dismissed before the action so the dialog is closed when the workbench page opens its
        // add screen.
        dialog.dismiss();

        int titleId;

        if (position == 0) {
            titleId = com.belrebex.base.R.string.add_meeting;
            Analytics.onEvent(AnalyticsEvents.ADD_MEETING);
        } else if (position == 1) {
            titleId = com.belrebex.base.R.string.add_memo;
            Analytics.onEvent(AnalyticsEvents.ADD_MEMO);
        } else if (position == 2) {
            titleId = com.belrebex.base.R.string.add_team_remind;
            Analytics.onEvent(AnalyticsEvents.ADD_TEAM_REMIND);
        } else {
            titleId = com.belrebex.base.R.string.add_calendar;
            Analytics.onEvent(AnalyticsEvents.ADD_CALENDAR);
        }

        workbenchFragment.onAddMenuSelected(titleId);
    }

    /**
     * Day forecasts keyed by the start-of-day time in milliseconds. requestLocation fills it, and
     * updateWeatherText reads it.
     */
    private LongSparseArray<LocalDayWeatherForecast> weatherForecasts = new LongSparseArray<>();


    private void updateWeatherText() {
        // Uses the workbench's selected date, or now when none is selected. It normalises that
        // date to the start of the day so it matches the keys written from
        // DateUtils.getTodayStart.
        Calendar calendar = workbenchFragment.getSelectedDate();
        if (calendar == null) {
            calendar = DateUtils.getCurrentCalendar();
        }
        LocalDayWeatherForecast forecast = weatherForecasts.get(DateUtils.getStartOfDay(calendar));
        if (forecast != null) {
            // Produces "day weather night/day°". For example, a forecast of Sunny with night 18
            // and day 26 gives "Sunny 18/26°". Dates with no forecast show empty text.
            String weatherText = forecast.getDayWeather() + " " + forecast.getNightTemp() + "/" + forecast.getDayTemp() + "\u00b0";
            mTvWeather.setText(weatherText);
        } else {
            mTvWeather.setText("");
        }
        // The label is visible only on page 0 outside the assistant view (calendar type 4),
        // whatever text it holds.
        if (currentPage == 0 && workbenchFragment.getCalendarType() != 4) {
            mTvWeather.setVisibility(View.VISIBLE);
        } else {
            mTvWeather.setVisibility(View.GONE);
        }
    }
}
