package com.belrebex.qoffice.biz.contacts.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the organization's members who have not activated their account, 20 at a time.
 * The first page reads them afresh; each later call hands on the next 20, and an empty page ends
 * the list.
 */
public class InviteAllPresenter extends BasePresenter<InviteAllView> {

    private static final int PAGE_SIZE = 20;

    private List<UserVo> pending = new ArrayList<>();
    private int next;

    public void loadUsers(long orgId, boolean firstPage) {
        if (!firstPage) {
            deliverPage();
            return;
        }
        DataRegistry.getInstance().getContactsRepository().fetchUsersByIds(orgId, null, new DataCallback<List<UserVo>>() {
            @Override
            public void onDataReceived(List<UserVo> users) {
                pending = users == null ? new ArrayList<>() : users;
                next = 0;
                deliverPage();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    private void deliverPage() {
        int end = Math.min(next + PAGE_SIZE, pending.size());
        List<UserVo> page = new ArrayList<>(pending.subList(next, end));
        next = end;
        if (isViewAttached()) {
            getView().onUsersLoaded(page);
        }
    }
}
