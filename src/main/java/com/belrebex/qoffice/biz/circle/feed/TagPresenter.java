/*
 * Manages the organization's sensitive-word list through OrgControlRepository. loadTags fetches
 * the list for TagView. addTag and removeTag each send a single repository request with the tag
 * and, on success, pass that same tag to onTagAdded or onTagRemoved. All failures end in a toast
 * through ErrorHandlers.handleCircleError.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.circle.data.OrgControlRepository;

import java.util.List;

public class TagPresenter extends BasePresenter<TagView> {
    public void loadTags() {
        // The fetched words are shown unchanged.
        request(OrgControlRepository.getInstance().loadOrgSensitiveWords(), new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> tags) {
                getView().showTags(tags);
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

    public void addTag(String tag) {
        execute(OrgControlRepository.getInstance().deleteOrgSensitive(tag), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only this callback tells the view that the tag was added; the error path only
                // shows a toast.
                getView().onTagAdded(tag);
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

    public void removeTag(String tag) {
        execute(OrgControlRepository.getInstance().addOrgSensitive2(tag), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // On success the view gets the same tag string it sent.
                getView().onTagRemoved(tag);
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
