/*
 * Shows the phone meeting order list screen. It also shows the organization's remaining call time,
 * buttons to start an immediate group call or create a reservation, and a help icon shown only in
 * some editions. An OrderPhoneListPresenterImpl is attached in onCreate and detached in onDestroy.
 * The view callbacks showOrderList, onOrderPhoneChanged and onLeftTimeChanged fill or reload the
 * screen. An OrderPhoneListUpdateEvent on the EventBus also reloads the list, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.OrderPhoneListUpdateEvent;
import com.belrebex.qoffice.biz.orderphonemeeting.adapter.OrderListAdapter;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingPrefs;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneListActivity extends SwipeBackActivity implements OrderPhoneListContract.OrderPhoneListView {

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderPhoneListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.back)
    FontIcon backFi;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.help_iv)
    FontIcon moreFi;

    @BindView(R.id.left_time_layout)
    LinearLayout leftTimeLayout;

    @BindView(R.id.left_time_tv)
    TextView leftTimeTv;

    @BindView(R.id.start_phone_tv)
    CustomizedButton startPhoneTv;

    @BindView(R.id.order_phone_tv)
    CustomizedButton orderPhoneTv;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    private OrderPhoneListPresenterImpl presenter;
    /**
     * The adapter is built on this same list instance. showOrderList therefore mutates it in place
     * and notifies the adapter rather than replacing it.
     */
    private List<OrderListItemVo> orderList = new ArrayList<>();
    private OrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_phone_list);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        // The presenter is attached before the adapter receives it and before loadOrderList runs.
        presenter = new OrderPhoneListPresenterImpl();
        presenter.attachView(this);

        adapter = new OrderListAdapter(this, orderList, presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // INVISIBLE keeps the layout space but hides the list until the first showOrderList call
        // makes it visible.
        recyclerView.setVisibility(View.INVISIBLE);
        setupListeners();

        // The help icon appears only in the primary or secondary edition. Otherwise it is GONE and
        // takes no space.
        if (AppUtils.isPrimaryEdition() || AppUtils.isSecondaryEdition()) {
            moreFi.setVisibility(View.VISIBLE);
        } else {
            moreFi.setVisibility(View.GONE);
        }

        updateLeftTime();
        presenter.loadOrderList();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupListeners() {
        setOnClickListener(backFi, this::onBackClick);
        setOnClickListener(moreFi, this::onHelpClick);
        setOnClickListener(leftTimeLayout, this::onLeftTimeClick);
        setOnClickListener(startPhoneTv, this::onStartPhoneClick);
        setOnClickListener(orderPhoneTv, this::onOrderPhoneClick);
    }

    private void onHelpClick(View v) {
        // Opens a fixed help page, titled with the multi_call string.
        OrderMemberHelper.openActivity(OrderPhoneListActivity.this, "https://statics.conference.example/cdn/htmls/help/telconference.html", getString(R.string.multi_call));
    }

    private void onLeftTimeClick(View view) {
        // Opens the resources page, passing the current org id where the help click passes a title
        // string.
        OrderMemberHelper.openActivity(OrderPhoneListActivity.this, UrlConfig.RESOURCES_PAGE_URL, OrderMemberHelper.getCurrentOrgId2());
    }

    private void onStartPhoneClick(View view) {
        // Starts a group call with a null user list.
        GroupPhoneCallActivity.startWithUsers(this, (List) null);
    }

    private void onOrderPhoneClick(View view) {
        CreateOrEditOrderPhoneActivity.startCreate(OrderPhoneListActivity.this);
    }

    /**
     * Reads the stored remaining time for the current org. A negative value such as -1 is shown as
     * 0, and any other value is shown as read.
     */
    private void updateLeftTime() {
        int time = PhoneMeetingPrefs.getOrgLeftTime(OrderMemberHelper.getCurrentOrgId2());
        if (time < 0) {
            leftTimeTv.setText(getString(R.string.org_left_call_2, 0));
        } else {
            leftTimeTv.setText(getString(R.string.org_left_call_2, time));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The pending count is refreshed on every onStart. The list itself reloads only on create,
        // on update events and on order changes.
        presenter.loadPendingCount();
    }

    public void onEventMainThread(OrderPhoneListUpdateEvent event) {
        presenter.loadOrderList();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showOrderList(final List<OrderListItemVo> data) {
        recyclerView.setVisibility(View.VISIBLE);
        orderList.clear();
        // Null or empty data leaves the list empty but visible.
        if (!CollectionUtils.isEmpty(data)) {
            orderList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreOrderList(final List<OrderListItemVo> data) {

    }

    @Override
    public void onOrderPhoneChanged(OrderPhoneVo orderPhoneVo) {
        // Any change to one order reloads the whole list rather than patching a single row.
        presenter.loadOrderList();
    }

    @Override
    public void onJoinSuccess() {
        showToast(getString(R.string.order_phone_join_success));
    }

    @Override
    public void onLeftTimeChanged(final int leftTime) {
        // Ignores leftTime and rereads the stored value through updateLeftTime.
        updateLeftTime();
    }

}
