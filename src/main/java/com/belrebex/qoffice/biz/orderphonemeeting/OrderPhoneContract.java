/*
 * Defines the view and presenter pair for a single reserved phone meeting. The presenter loads the
 * order, checks its members and sends join, quit or start requests. The view receives the loaded
 * order, a member list or a success callback.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.BaseView;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import java.util.List;

public interface OrderPhoneContract {

    interface OrderPhoneView extends BaseView {
        void onOrderPhoneUpdated(OrderPhoneVo orderPhoneVo);

        void showMembers(List<OrderMemberVo> data);

        void onJoinSuccess();

        void onQuitSuccess();

        void onStartSuccess();
    }

    abstract class OrderPhonePresenter extends BasePresenter2<OrderPhoneView> {
        abstract void loadOrderPhone(long orderId);

        /**
         * When leftIsInvalid is true, the implementation checks the order's members before it
         * sends anything.
         */
        abstract void onJoinClick(OrderPhoneVo orderPhoneVo, boolean leftIsInvalid);

        abstract void onStartPhone(OrderPhoneVo orderPhoneVo);

        abstract void onQuitClick(OrderPhoneVo orderPhoneVo, boolean leftIsInvalid);
    }
}
