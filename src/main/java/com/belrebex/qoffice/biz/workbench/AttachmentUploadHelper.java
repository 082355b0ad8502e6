/*
 * Uploads the local attachments in a list and reports back once every upload has finished. It
 * picks the attachments that still lack a remote address and builds one upload per file through
 * the file repository. It runs them all at once and writes each returned URL back into its
 * AttachmentVO. The caller's uploadListener runs after all uploads complete, or at once when
 * nothing needs uploading; a failure goes to the view as an error instead.
 */
package com.belrebex.qoffice.biz.workbench;

import com.belrebex.base.core.BaseView;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AttachmentUploadHelper {

    public static void uploadAttachments(io.reactivex.disposables.CompositeDisposable disposable, BaseView view, List<AttachmentVO> data, Runnable uploadListener) {

        // Null or empty input counts as nothing to upload, so the listener still runs and the
        // caller can carry on.
        if (CollectionUtils.isEmpty(data)) {
            if (uploadListener != null) {
                uploadListener.run();
            }
            return;
        }

        List<AttachmentVO> uploadList = new ArrayList<>();
        for (AttachmentVO vo : data) {
            //只上传 source 为 1 且还没有地址的附件
            if (vo.getSource() == 1) {
                // A null address and an empty address are both treated as not yet uploaded; a
                // source-1 item that already has a URL is skipped.
                if (vo.getOriginalUrl() == null || vo.getOriginalUrl().length() == 0) {
                    uploadList.add(vo);
                }
            }
        }
        if (CollectionUtils.isEmpty(uploadList)) {
            if (uploadListener != null) {
                uploadListener.run();
            }
            return;
        }
        List<Observable<String>> observables = new ArrayList<>();

        for (int i = 0; i < uploadList.size(); i++) {
            AttachmentVO vo = uploadList.get(i);
            // The URL is written into the caller's own AttachmentVO object, so once the uploads
            // finish the items in data carry their new addresses.
            Observable<String> observable = DataRegistry.getInstance().getFileRepository().upload(vo.getLocalPath(), false)
                    .doOnNext(url -> vo.setOriginalUrl(url))
                    .compose(RxSchedulers.io());
            observables.add(observable);
        }

        // Setting max concurrency to the number of uploads lets every upload run at the same time;
        // one failure ends the whole stream, so onError runs and the listener does not.
        disposable.add(Observable.fromIterable(observables)
                .flatMap(io.reactivex.internal.functions.Functions.identity(), observables.size())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        handleUrl(value);
                    }

                    public void handleUrl(String url) {//单个文件上传成功
                    }

                    @Override
                    public void onError(Throwable error) {//上传失败
                        handleError(error, view);
                    }

                    @Override
                    public void onComplete() {
                        if (uploadListener != null) {
                            uploadListener.run();
                        }
                    }
                }));
    }

    /**
     * The callback hides the loading indicator before showing the message, so a loading state
     * started by the caller does not stay on screen after a failed upload.
     */
    private static void handleError(Throwable error, BaseView view) {
        ErrorHandlers.handleGeneralError(error, (integer, message) -> {
            view.hideLoading();
            view.showError(message);
        });
    }
}
