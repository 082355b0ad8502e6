/*
 * Both methods send the tag together with the organization id read from AccountManager at call
 * time, pass the request to execute, and tell the view in onSuccess. Only onSuccess is overridden,
 * so the view hears nothing here when a save does not succeed.
 */
package com.belrebex.qoffice.biz.tag.presenter;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * Saves a tag of the current organization, new or changed.
 */
public class AddOrEditTagPresenter extends BasePresenter2<AddOrEditTagView> {

    /**
     * On success the view is told through onTagListSaved, the signal that a new tag was added.
     */
    public void addTag(TagGroupVO tag) {
        execute(TagGroupRepository.getInstance().addTagGroup2(AccountManager.getInstance().getCurrentOrgId(), tag), new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                getView().onTagListSaved();
            }
        });
    }

    /**
     * On success the view is told through onTagGroupSaved. The same TagGroupVO type is sent to
     * modifyTagGroup.
     */
    public void updateTag(TagGroupVO tag) {
        execute(TagGroupRepository.getInstance().modifyTagGroup(AccountManager.getInstance().getCurrentOrgId(), tag), new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                getView().onTagGroupSaved();
            }
        });
    }
}
