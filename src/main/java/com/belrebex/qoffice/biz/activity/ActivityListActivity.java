/*
 * Shows a paged list of activities that the user can filter, reorder and add to, and reloads from
 * the first page when those settings or the data change. onCreate wires the list and builds four
 * filter groups, then calls updateOrderStyle, which starts the first load. loadActivities turns
 * the filter groups, order and page offset into one presenter request. The presenter answers
 * through showActivities, which fills the activities list that the adapter draws. EventBus is
 * registered in onCreate and unregistered in onDestroy; its two handlers either reload the list or
 * replace one edited item in place.
 */
package com.belrebex.qoffice.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.core.eventbus.ActivityListChangeEvent;
import com.belrebex.core.eventbus.ActivityModifyEvent;
import com.belrebex.qoffice.biz.activity.adapter.ActivityListAdapter;
import com.belrebex.qoffice.biz.activity.filter.ActivityFilterGroup;
import com.belrebex.qoffice.biz.activity.filter.ActivityFilterGroup.FilterTag;
import com.belrebex.qoffice.biz.activity.filter.ActivityFilterList;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.activity.presenter.ActivityListPresenter;
import com.belrebex.qoffice.biz.activity.presenter.ActivityListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as the presenter's ActivityListView and as the refresh and load-more listener of its own
 * widgets, so both swipe-to-refresh and scrolling to the end land in loadActivities.
 */
public class ActivityListActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, AutoLoadRecyclerView.OnLoadMoreListener, ActivityListView {
    @BindView(com.belrebex.didi.R.id.back)
    FontIcon back;
    @BindView(com.belrebex.didi.R.id.title)
    TextView title;
    @BindView(R.id.add)
    FontIcon add;
    @BindView(com.belrebex.hbcy.R.id.tv_order)
    TextView tvOrder;
    @BindView(com.belrebex.hbcy.R.id.fi_order_arrow)
    FontIcon fiOrderArrow;
    @BindView(com.belrebex.hbcy.R.id.tv_filter)
    TextView tvFilter;
    @BindView(com.belrebex.hbcy.R.id.recycler_view_activity)
    AutoLoadRecyclerView recyclerViewActivity;
    @BindView(com.belrebex.hbcy.R.id.refresh_widget)
    SwipeRefreshLayout refreshWidget;
    @BindView(com.belrebex.hbcy.R.id.btn_create)
    CustomizedButton btnCreate;
    @BindView(com.belrebex.hbcy.R.id.linear_empty)
    LinearLayout linearEmpty;
    @BindView(com.belrebex.hbcy.R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(com.belrebex.hbcy.R.id.fi_order_time)
    FontIcon fiOrderTime;
    @BindView(com.belrebex.hbcy.R.id.tv_order_deadline)
    TextView tvOrderDeadline;
    @BindView(com.belrebex.hbcy.R.id.fi_order_deadline)
    FontIcon fiOrderDeadline;
    @BindView(com.belrebex.hbcy.R.id.linear_order)
    LinearLayout linearOrder;

    /**
     * Holds the four groups in the order sponsor, time, status, type. It is passed whole to the
     * filter screen and replaced by what that screen returns.
     */
    private List<ActivityFilterGroup> filterItems;
    private ActivityFilterGroup filterSponsor;
    private ActivityFilterGroup filterTime;
    private ActivityFilterGroup filterStatus;
    private ActivityFilterGroup filterType;

    /**
     * Rebuilt on every load from the groups' selections, then sent to the presenter.
     */
    private ArrayList<Integer> sponsorRoleIds;
    private ArrayList<Integer> statusIds;
    private ArrayList<Long> typeIds;

    /**
     * Request codes that let onActivityResult tell a finished create screen from a finished filter
     * screen.
     */
    private final int REQUEST_CREATE = 20001;
    private final int REQUEST_FILTER = 20002;
    /**
     * Items asked for per page, and also the step by which pageOffset grows on load-more.
     */
    private final int PAGE_SIZE = 30;

    private ActivityListAdapter adapter;
    /**
     * Offset of the page last requested: 0 after a refresh, then 30, 60 and so on for each
     * load-more.
     */
    private int pageOffset = 0;
    /**
     * 0 selects the time option and 1 the deadline option of the order panel. onCreate overwrites
     * this initial 1 through updateOrderStyle(0) before the first load.
     */
    private int orderType = 1;

    /**
     * Handed to the adapter in onCreate. showActivities and the modify-event handler change it and
     * then call notifyDataSetChanged.
     */
    private List<ActivityVO> activities = new ArrayList<>();

    public static void start(Context cxt) {
        Intent intent = new Intent(cxt, ActivityListActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the first load so list-change and modify events reach the
        // onEventMainThread handlers.
        EventBus.getDefault().register(this);

        refreshWidget.setVisibility(View.VISIBLE);
        linearEmpty.setVisibility(View.GONE);

        // Tapping an item opens the detail screen for that item's activity id.
        adapter = new ActivityListAdapter(this, activities);
        adapter.setOnItemClickListener(vo -> openActivityDetail(vo));

        refreshWidget.setColorSchemeResources(com.belrebex.didi.R.color.c_brand, R.color.c_brand1);
        refreshWidget.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewActivity.setLayoutManager(layoutManager);
        recyclerViewActivity.setLoadMoreListener(this);
        recyclerViewActivity.setAdapter(adapter);

        // The order panel starts hidden, and only a tap on tvOrder shows it.
        linearOrder.setVisibility(View.GONE);

        // 发起角色
        filterItems = new ArrayList<>();
        // Each tag carries -1 for the all option and a role value otherwise; these values end up
        // in sponsorRoleIds.
        List<FilterTag> roleList = new ArrayList<>();
        roleList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_all), -1));
        roleList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_role_sponsor), 0));
        roleList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_role_inform), 1));
        roleList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_role_register), 8));
        filterSponsor = new ActivityFilterGroup(0, getString(com.belrebex.hbcy.R.string.activity_filter_sponsor), roleList);
        filterItems.add(filterSponsor);

        // The time group has no tags; loadActivities reads its range start and end instead.
        List<FilterTag> timeList = new ArrayList<>();
        filterTime = new ActivityFilterGroup(1, getString(com.belrebex.hbcy.R.string.activity_filter_time), timeList);
        filterItems.add(filterTime);

        List<FilterTag> statList = new ArrayList<>();
        statList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_all), -1));
        statList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_status_registering), 0));// 报名中
        statList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_status_unregisterable), 1));// 不可报名
        statList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_status_cancel), 2));// 已取消
        statList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_status_invalie), 3));// 已失效
        filterStatus = new ActivityFilterGroup(0, getString(com.belrebex.hbcy.R.string.activity_filter_status), statList);
        filterItems.add(filterStatus);

        // Only the all option is built here, so until the filter screen returns other type tags,
        // the type filter sends [-1].
        List<FilterTag> typeList = new ArrayList<>();
        typeList.add(new FilterTag(getString(com.belrebex.hbcy.R.string.activity_filter_all), -1));
        filterType = new ActivityFilterGroup(0, getString(com.belrebex.hbcy.R.string.activity_type), typeList);
        filterItems.add(filterType);

        // Must stay last: it sets orderType and calls loadActivities, which reads every filter
        // group built above.
        updateOrderStyle(0);
    }


    private void openActivityDetail(ActivityVO vo) {
        ActivityDetailActivity.start(this, vo.getActivityId());
    }

    /**
     * A list-change event drops the loaded pages and reloads from offset 0 with the current
     * filters.
     */
    public void onEventMainThread(ActivityListChangeEvent event) {
        loadActivities(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * add and btn_create both log the same analytics event and open the create screen with
     * REQUEST_CREATE; a successful result reloads the list.
     */
    @OnClick({com.belrebex.didi.R.id.back, R.id.add, com.belrebex.hbcy.R.id.tv_order, com.belrebex.hbcy.R.id.tv_filter, com.belrebex.hbcy.R.id.btn_create, com.belrebex.hbcy.R.id.tv_order_time, com.belrebex.hbcy.R.id.tv_order_deadline, com.belrebex.hbcy.R.id.linear_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.belrebex.didi.R.id.back:
                finish();
                break;
            case R.id.add:
                Analytics.onEvent(AnalyticsEvents.DL);
                CreateOrEditActivityActivity.startForCreate(this, REQUEST_CREATE);
                break;
            case com.belrebex.hbcy.R.id.tv_order:
                linearOrder.setVisibility(View.VISIBLE);
                break;
            case com.belrebex.hbcy.R.id.tv_filter:
                FilterActivityActivity.start(this, filterItems, REQUEST_FILTER);
                break;
            case com.belrebex.hbcy.R.id.btn_create:
                Analytics.onEvent(AnalyticsEvents.DL);
                CreateOrEditActivityActivity.startForCreate(this, REQUEST_CREATE);
                break;
            // Picking an order hides the panel and reloads only when the choice differs from
            // orderType. Picking the current one just closes the panel.
            case com.belrebex.hbcy.R.id.tv_order_time:
                linearOrder.setVisibility(View.GONE);
                if (orderType == 0)
                    return;
                updateOrderStyle(0);
                break;
            case com.belrebex.hbcy.R.id.tv_order_deadline:
                linearOrder.setVisibility(View.GONE);
                if (orderType == 1)
                    return;
                updateOrderStyle(1);
                break;
            // A tap on the panel outside its options only closes it.
            case com.belrebex.hbcy.R.id.linear_order:
                linearOrder.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Colours the chosen option, shows its icon and copies its label into tvOrder, then stores the
     * order and reloads from the first page. Any value other than 0 or 1 leaves the styling as it
     * was, but it is still stored and sent.
     */
    private void updateOrderStyle(int orderType) {
        switch (orderType) {
            case 0:
                tvOrderTime.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
                tvOrderDeadline.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
                fiOrderTime.setVisibility(View.VISIBLE);
                fiOrderDeadline.setVisibility(View.GONE);
                tvOrder.setText(com.belrebex.hbcy.R.string.activity_order_time);
                break;
            case 1:
                tvOrderTime.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
                tvOrderDeadline.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
                fiOrderTime.setVisibility(View.GONE);
                fiOrderDeadline.setVisibility(View.VISIBLE);
                tvOrder.setText(com.belrebex.hbcy.R.string.activity_order_deadline);
                break;
            default:
                break;
        }
        this.orderType = orderType;
        loadActivities(true);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_activity_list;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // loadActivities casts getPresenter() to ActivityListPresenter, so createListPresenter
        // must return that type.
        return createListPresenter();
    }

    public ActivityListPresenter createListPresenter() {
        return new ActivityListPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a confirmed create triggers a reload; a cancelled one leaves the list as it is.
            case REQUEST_CREATE:
                if (resultCode == RESULT_OK) {
                    loadActivities(true);
                }
                break;
            case REQUEST_FILTER:
                if (resultCode == RESULT_OK && data != null) {
                    // The groups come back under the filter key and replace filterItems. The four
                    // group fields are reassigned by position, so a shorter list leaves the later
                    // fields on the old groups.
                    ActivityFilterList filterList = (ActivityFilterList) data.getSerializableExtra("filter");
                    if (filterList != null) {
                        filterItems = filterList.getGroups();
                        if (filterItems.size() >= 1) filterSponsor = filterItems.get(0);
                        if (filterItems.size() >= 2) filterTime = filterItems.get(1);
                        if (filterItems.size() >= 3) filterStatus = filterItems.get(2);
                        if (filterItems.size() >= 4) filterType = filterItems.get(3);
                    }
                    // Reloads after any OK result, even when no filter list came back.
                    loadActivities(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With refresh true it starts again at offset 0; otherwise it moves one page on, e.g. 0, then
     * 30, then 60 over two load-mores. Selections are read again on each call.
     */
    private void loadActivities(boolean refresh) {
        if (refresh) {
            pageOffset = 0;
        } else {
            pageOffset += PAGE_SIZE;
        }

        sponsorRoleIds = filterSponsor.getSelectedIntegers();
        statusIds = filterStatus.getSelectedIntegers();
        // A null type group counts as no selection, which the check below turns into [-1].
        typeIds = filterType == null ? new ArrayList<>() : filterType.getSelectedLongs();

        // empty filters are sent as -1, the value of the "all" option
        if (CollectionUtils.isEmpty((Collection) sponsorRoleIds)) {
            sponsorRoleIds.add(-1);
        }
        // Unlike the id lists, the time range is rewritten in filterTime itself, so the group
        // keeps -1 for an unset bound after this call.
        if (filterTime.getRangeStart() == 0) {
            filterTime.setRangeStart(-1);
        }
        if (filterTime.getRangeEnd() == 0) {
            filterTime.setRangeEnd(-1);
        }
        if (CollectionUtils.isEmpty((Collection) statusIds)) {
            statusIds.add(-1);
        }
        if (CollectionUtils.isEmpty((Collection) typeIds)) {
            typeIds.add(-1l);
        }

        ((ActivityListPresenter) getPresenter()).loadActivities(this.pageOffset, PAGE_SIZE, sponsorRoleIds, filterTime.getRangeStart(), filterTime.getRangeEnd(), statusIds, typeIds, orderType);
    }

    @Override
    public void onRefresh() {
        loadActivities(true);
    }

    @Override
    public void onLoadMore() {
        loadActivities(false);
    }

    /**
     * Replaces the first loaded item whose id equals the edited activity's id, then redraws. If
     * nothing is loaded or no id matches, the list is left alone.
     */
    public void onEventMainThread(ActivityModifyEvent event) {
        if (CollectionUtils.isEmpty((Collection) this.activities)) {
            return;
        }
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getActivityId() == event.getActivity().getActivityId()) {
                activities.set(i, event.getActivity());
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void showActivities(List<ActivityVO> activityList, boolean last, boolean isFirst) {
        refreshWidget.setRefreshing(false);
        recyclerViewActivity.setLoading(false);

        if (isFirst) {
            this.activities.clear();
        }

        this.activities.addAll(activityList);
        // Emptiness is judged on the whole list after appending, so an empty later page keeps the
        // earlier items on screen.
        if (CollectionUtils.isEmpty((Collection) this.activities)) {
            this.recyclerViewActivity.setVisibility(View.GONE);
            this.linearEmpty.setVisibility(View.VISIBLE);
        } else {
            // last false keeps load-more enabled. The flag is only updated when there is something
            // to show.
            this.recyclerViewActivity.setHasMore(!last);
            adapter.notifyDataSetChanged();
            this.recyclerViewActivity.setVisibility(View.VISIBLE);
            this.linearEmpty.setVisibility(View.GONE);
        }
    }
}
