/*
 * Loads the current organization's tag groups and deletes single tags through the tag group
 * repository, reporting the results to a TagListView. Each request reads the organization id from
 * AccountManager at the time of the call. Successes go to the view, and failures are turned into a
 * toast message.
 */
package com.belrebex.qoffice.biz.tag.list.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class TagListPresenter extends BasePresenter<TagListView> {

    public void loadTags(){
        // Results are moved to the main thread before the callback touches the view.
        subscribe(TagGroupRepository.getInstance().getTagGroups(AccountManager.getInstance().getCurrentOrgId()).observeOn(RxSchedulers.mainThread()),
                new RequestCallback<List<TagGroupVO>>() {
                    @Override
                    public void onDataReceived(List<TagGroupVO> data) {
                        getView().showTags(data);
                    }

                    private void showError(Integer errorCode, String error) {
                        getView().showToast(error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The general error handler turns the throwable into an error code and a
                        // message and hands them to showError, which shows only the message.
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }
                });
    }

    public void deleteTag(long tagId) {
        execute(TagGroupRepository.getInstance().deleteTagGroup(AccountManager.getInstance().getCurrentOrgId(), tagId),
                new RequestCallback() {
                    @Override
                    public void onDataReceived(Object data) {
                        // Passes the requested id back, since the delete result itself is not
                        // used.
                        getView().onTagDeleted(tagId);
                    }

                    private void showError(Integer errorCode, String error) {
                        getView().showToast(error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }
                });
    }
}
