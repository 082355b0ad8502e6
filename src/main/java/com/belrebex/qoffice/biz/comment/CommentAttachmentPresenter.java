/*
 * Uploads the attachments that exist only as local files and writes each returned remote URL back
 * into its attachment. Once every upload finishes, it runs a callback supplied by the caller. The
 * uploads run in parallel on background threads and are merged on the main thread, and the
 * subscription is kept in the presenter's disposables. On failure the view hides its loading
 * indicator and shows the error message, and the callback is not run.
 */
package com.belrebex.qoffice.biz.comment;

import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.BaseView;
import com.belrebex.base.core.util.ImageCacheHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class CommentAttachmentPresenter<V extends BaseView> extends BasePresenter<V> {

    public void uploadLocalAttachments(List<AttachmentVO> attachments, Runnable callback){
        // When there is nothing to upload, the callback runs at once and synchronously on the
        // calling thread.
        if (CollectionUtils.isEmpty(attachments)){
            if (callback != null){
                callback.run();
            }
            return;
        }

        // Only attachments with source 1 that have no remote URL yet need uploading
        List<AttachmentVO> localAttachments = new ArrayList<>();
        for (AttachmentVO attachment : attachments){
            if (attachment.getSource() == 1 && (attachment.getOriginalUrl() == null || attachment.getOriginalUrl().length() == 0)){
                localAttachments.add(attachment);
            }
        }

        if (CollectionUtils.isEmpty(localAttachments)){
            if (callback != null){
                callback.run();
            }
            return;
        }

        // Each observable uploads one file. On success, doOnNext updates that attachment before
        // the URL reaches the merged stream.
        List<Observable<String>> observables = new ArrayList<>();
        for(int i = 0; i < localAttachments.size(); i++){
            AttachmentVO attachment = localAttachments.get(i);
            observables.add(DataRegistry.getInstance().getFileRepository().upload(attachment.getLocalPath(), false)
                    .doOnNext(originalUrl -> updateAttachmentUrl(attachment, originalUrl))
                    .compose(RxSchedulers.background()));
        }

        // Because maxConcurrency equals the list size, flatMap subscribes to every upload at once,
        // so three attachments upload in parallel. The first error ends the merged stream, and
        // onComplete fires only after the last upload completes.
        disposables.add(Observable.fromIterable(observables)
                .flatMap(Functions.identity(), observables.size())
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>(){
                    @Override
                    public void onNext(String item) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is turned into a code and a message; showError ignores the
                        // code and passes only the message to the view.
                        ErrorHandlers.handleResourceError(e, (code, message) -> showError(code, message));
                    }

                    private void showError(Integer errorCode, String errorMessage){
                        getView().hideLoading();
                        getView().showError(errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        // This is reached only when all uploads complete without error.
                        if (callback != null){
                            callback.run();
                        }
                    }
                }));
    }

    private static void updateAttachmentUrl(AttachmentVO attachment, String originalUrl) throws Exception{
        // The local path is read before it is cleared because it is still passed to the image
        // cache call. The non-empty URL makes the filter above skip this attachment on a later
        // call. Because this runs inside doOnNext, an exception thrown here arrives at onError.
        String localPath = attachment.getLocalPath();
        attachment.setLocalPath("");
        attachment.setOriginalUrl(originalUrl);
        ImageCacheHelper.cacheImageIfMissing(originalUrl, localPath, ImageRequest.CacheChoice.DEFAULT);
    }

}
