/*
 * Shows the orders of one status, passed in the start intent and used for the title, with only a
 * back button. It attaches an OrderPhoneListPresenterImpl, asks it for that kind of order, and
 * fills the list from onMoreOrderList. showOrderList and onLeftTimeChanged do nothing here. An
 * OrderPhoneListUpdateEvent reloads the same kind. onOrderPhoneChanged removes the matching row
 * locally without reloading.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.OrderPhoneListUpdateEvent;
import com.belrebex.qoffice.biz.orderphonemeeting.adapter.OrderListAdapter;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderPhoneMoreListActivity extends SwipeBackActivity implements OrderPhoneListContract.OrderPhoneListView {

    /**
     * Intent extra key shared by start and onCreate. A missing extra reads as status 0.
     */
    private static final String INTENT_ORDER_STATUS = "orderStatus";

    @BindView(R.id.back)
    FontIcon backFi;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<OrderListItemVo> orderList = new ArrayList<>();
    private OrderListAdapter adapter;
    private OrderPhoneListPresenterImpl presenter;
    /**
     * Status from the intent, kept so that event-triggered reloads ask for the same kind.
     */
    private int orderStatus;

    public static void start(Context context, int orderStatus) {
        Intent intent = new Intent(context, OrderPhoneMoreListActivity.class);
        intent.putExtra(INTENT_ORDER_STATUS, orderStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_phone_more_list);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        presenter = new OrderPhoneListPresenterImpl();
        presenter.attachView(this);

        orderStatus = getIntent().getIntExtra(INTENT_ORDER_STATUS, 0);

        adapter = new OrderListAdapter(this, orderList, presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.INVISIBLE);

        // Statuses 0 and 1 share the first title, while 2 and 3 each have their own. Any other
        // value leaves the title as the layout set it.
        switch (orderStatus) {
            case 0:
            case 1:
                titleTv.setText(getString(R.string.order_phone_list_title_1));
                break;

            case 2:
                titleTv.setText(getString(R.string.order_phone_list_title_2));
                break;

            case 3:
                titleTv.setText(getString(R.string.order_phone_list_title_3));
                break;

            default:
                break;
        }

        setupListeners();
        presenter.loadOrdersByKind(orderStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    /**
     * EventBus delivers this on the main thread because of the method name. It reloads the current
     * status only.
     */
    public void onEventMainThread(OrderPhoneListUpdateEvent event) {
        presenter.loadOrdersByKind(orderStatus);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupListeners() {
        setOnClickListener(backFi, this::onBackClick);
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
    public void showOrderList(List<OrderListItemVo> data) {

    }

    /**
     * The list object belongs to the adapter, so it is cleared and refilled in place. Null or
     * empty data leaves an empty but visible list.
     */
    @Override
    public void onMoreOrderList(List<OrderListItemVo> data) {
        recyclerView.setVisibility(View.VISIBLE);
        orderList.clear();
        if (!CollectionUtils.isEmpty(data)) {
            orderList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose order equals the given one by OrderPhoneVo.equals, skipping
     * rows with no order. If nothing matches, the list is unchanged but the adapter is still
     * notified.
     */
    @Override
    public void onOrderPhoneChanged(OrderPhoneVo orderPhoneVo) {
        Iterator<OrderListItemVo> iterator = orderList.iterator();
        while (iterator.hasNext()) {
            OrderListItemVo itemVo = iterator.next();
            if (itemVo.getOrderPhoneVo() != null
                    && itemVo.getOrderPhoneVo().equals(orderPhoneVo)) {
                // Removing through the iterator avoids ConcurrentModificationException during the
                // loop. The break stops the loop after one match.
                iterator.remove();
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onJoinSuccess() {
        showToast(getString(R.string.order_phone_join_success));
    }

    @Override
    public void onLeftTimeChanged(final int leftTime) {

    }

}
