/*
 * View contract shared by the order list and more-list screens. The presenter class adds no
 * methods, so both activities call OrderPhoneListPresenterImpl directly for loading.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import java.util.List;

public interface OrderPhoneListContract {
    interface OrderPhoneListView extends BaseView {
        void onOrderPhoneChanged(OrderPhoneVo orderPhoneVo);

        void showOrderList(List<OrderListItemVo> data);

        void onLeftTimeChanged(int leftTime);

        /**
         * Receives the orders of one status; the more-list screen fills its rows from this.
         */
        void onMoreOrderList(List<OrderListItemVo> data);

        void onJoinSuccess();
    }

    abstract class OrderPhoneListPresenter extends BasePresenter2<OrderPhoneListView> {

    }
}
