/*
 * Loads the circle message list from CircleApi, sorts it newest first, and hands it to
 * MessageListView. Errors are shown as a toast through ErrorHandlers.handleCircleError.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.circle.data.CircleApi;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.model.MessageVO;

import java.util.Collections;
import java.util.List;

public class MessageListPresenter extends BasePresenter<MessageListView> {
    private CircleApi circleApi;

    public MessageListPresenter() {
        circleApi = CircleRepository2.getInstance();
    }

    public void loadMessages() {
        request(circleApi.getMessages(), new RequestCallback<List<MessageVO>>() {
            @Override
            public void onSuccess(List<MessageVO> messageVOList) {
                // Sorts the returned list in place, so the view receives that same list object,
                // now reordered.
                Collections.sort(messageVOList, (m1, m2) -> compareByTime(m1, m2));
                getView().showMessages(messageVOList);
            }

            // Newest first
            private int compareByTime(MessageVO m1, MessageVO m2) {
                // The arguments are reversed to get descending order: times 5 and 9 give 9 before
                // 5. Long.compare avoids the overflow that subtracting the two longs could cause.
                return Long.compare(m2.getTime(), m1.getTime());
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
