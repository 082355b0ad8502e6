/*
 * Manages the organization's gag list through OrgControlRepository: it loads the list and adds or
 * removes a single user. On success, add and remove hand the same WQGagUserInfo object back to
 * GagUserView, so the view can update its list without a reload. Failures in all three go through
 * ErrorHandlers.handleCircleError and end in a toast.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.qoffice.biz.circle.data.OrgControlRepository;

import java.util.List;

public class GagUserPresenter extends BasePresenter<GagUserView> {
    public void loadGagUsers() {
        // The fetched list is passed to the view as is, with no sorting or filtering.
        request(OrgControlRepository.getInstance().loadOrgGagList(), new RequestCallback<List<WQGagUserInfo>>() {
            @Override
            public void onSuccess(List<WQGagUserInfo> userInfos) {
                getView().showGagUsers(userInfos);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }
        });
    }

    public void removeGag(WQGagUserInfo userInfo) {
        // Only the user's uid is sent, but the whole userInfo is returned to the view on success.
        execute(OrgControlRepository.getInstance().deleteOrgUserGag(userInfo.getUid()), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().onGagRemoved(userInfo);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }
        });
    }

    public void addGag(WQGagUserInfo userInfo) {
        // The whole WQGagUserInfo is sent to the repository, unlike removeGag, which sends only
        // the uid.
        execute(OrgControlRepository.getInstance().setOrgUserGag2(userInfo), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().onGagAdded(userInfo);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }
        });
    }
}
