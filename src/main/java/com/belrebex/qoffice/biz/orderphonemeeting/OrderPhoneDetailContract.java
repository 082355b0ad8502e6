/*
 * View and presenter pair for an order's detail screen. The view receives the loaded order, a
 * cancel, join or quit result, and errors that carry a numeric code as well as a message.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

public interface OrderPhoneDetailContract {
    interface OrderPhoneDetailView extends BaseView {
        void showError(int code, String msg);

        void onOrderPhoneLoaded(OrderPhoneVo orderPhoneVo);

        void onCancelSuccess(OrderPhoneVo orderPhoneVo);

        void onJoinSuccess();

        void onQuitSuccess();
    }

    abstract class OrderPhoneDetailPresenter extends BasePresenter2<OrderPhoneDetailView> {
        abstract void loadOrderPhone(long orderId);

        abstract void joinOrderPhone(OrderPhoneVo orderPhoneVo);

        abstract void quitOrderPhone(OrderPhoneVo orderPhoneVo);
    }
}
