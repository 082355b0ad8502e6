/*
 * Declares the view contract for the bonus sending screen: callbacks that take the valid and
 * invalid receiver lists and the id of a completed send.
 */
package com.belrebex.qoffice.biz.bonus.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

public interface BonusContract {
    interface View2 extends BaseView {

        void showValidUsers(List<UserVo> users);

        void showInvalidUsers(List<UserVo> users);

        void onSendSuccess(long id);
    }
}
