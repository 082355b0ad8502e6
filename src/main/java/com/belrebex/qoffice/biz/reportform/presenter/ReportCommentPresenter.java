/*
 * Loads a report's chart, and lists, deletes and posts the report's comments, sending each result
 * to a ReportCommentView. Every request runs through subscribe with a RequestCallback. Success
 * calls a single view method, and failures go to ErrorHandlers.handleGeneralError with a local
 * showError that toasts the message. Only sendComment drives the loading indicator, and it clears
 * it on both outcomes, so each showLoading is matched by exactly one hideLoading.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.model.Triplet;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.comment.CommentAttachmentPresenter;
import com.belrebex.qoffice.biz.comment.CommentRepository;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.repository.ReportApi;
import com.belrebex.qoffice.biz.reportform.repository.ReportApiImpl;

import java.util.List;

public class ReportCommentPresenter extends CommentAttachmentPresenter<ReportCommentView> {

    private ReportApi repository = ReportApiImpl.getInstance();

    public void loadChart(long reportId, long deptId) {
        // The Triplet holds rows of strings, a list of ChartValue and a string, and is passed to
        // showChart whole without being unpacked here.
        subscribe(repository.getReportDetail(reportId, deptId), new RequestCallback<Triplet<List<List<String>>, List<ChartValue>, String>>() {
            @Override
            public void onSuccess(Triplet<List<List<String>>, List<ChartValue>, String> result) {
                getView().showChart(result);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleGeneralError(throwable, this::showError);
            }

            // The integer from the error handler is ignored; the user only sees the message
            // string.
            private void showError(Integer integer, String s) {
                getView().showToast(s);
            }
        });
    }

    // 12: comment type of chart reports
    public void loadComments(String ownerId, final boolean refresh) {
        subscribe(CommentRepository.getInstance().getCommentList2(ownerId, 12, true), new RequestCallback<List<CommentInfo>>() {
            @Override
            public void onSuccess(List<CommentInfo> data) {
                // refresh plays no part in the request; it is only handed back to the view with
                // the loaded list.
                getView().showComments(data, refresh);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleGeneralError(throwable, this::showError);
            }

            private void showError(Integer integer, String s) {
                getView().showToast(s);
            }
        }, false);
    }

    /**
     * The server call only needs the comment id; position and info are captured so the view can
     * tell which row changed once the delete succeeds.
     */
    public void deleteComment(String ownerId, CommentInfo info, int position) {
        subscribe(CommentRepository.getInstance().deleteComment(ownerId, 12, info.getCommentId()), new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                getView().onCommentChanged(position, info);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleGeneralError(throwable, this::showError);
            }

            private void showError(Integer integer, String s) {
                getView().showToast(s);
            }
        });
    }

    public void sendComment(String ownerId, int fromType, long fromId, CommentInfo info) {
        // The loader is shown before subscribing, and both callbacks hide it before doing anything
        // else.
        getView().showLoading();
        subscribe(CommentRepository.getInstance().addComment2(ownerId, fromType, fromId, info), new RequestCallback<CommentInfo>() {
            @Override
            public void onSuccess(CommentInfo data) {
                getView().hideLoading();
                getView().onCommentSent();
            }

            @Override
            public void onError(Throwable throwable) {
                getView().hideLoading();
                ErrorHandlers.handleGeneralError(throwable, this::showError);
            }

            private void showError(Integer integer, String s) {
                getView().showToast(s);
            }
        }, false);
    }
}
