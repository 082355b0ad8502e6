package com.belrebex.qoffice.biz.contacts.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

/**
 * The invite-all screen: it receives the members still to be activated, one page at a time.
 */
public interface InviteAllView extends BaseView {
    void onUsersLoaded(List<UserVo> users);
}
