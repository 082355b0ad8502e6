/*
 * Uploads a group space file through FileUploadTask and keeps the group file API's progress and
 * status for it up to date, forwarding every event to progressListener2 when set. Status and
 * progress writes are subscriptions delivered on the main thread, and the forwarded callbacks do
 * not wait for them. On finish it is different: the outer listener hears the result only after
 * markUploadEnd completes.
 */
package com.belrebex.qoffice.biz.clouddisk.upload;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.biz.im.file.repository.GroupSpaceFileApi;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class GroupSpaceUploadTask extends FileUploadTask implements TransferListener {

    private GroupSpaceFileApi repository;
    private GroupSpaceFileVo fileVo;
    /**
     * Outer listener set by callers; it may stay null.
     */
    public TransferListener progressListener2;

    public GroupSpaceUploadTask(GroupSpaceFileVo fileInfo, String url, String path, long offset) {
        super(url, path, offset);
        setProgressListener(this);
        fileVo = fileInfo;
        repository = new GroupFileRepositoryImpl();
    }

    @Override
    public void onStopped() {
        updateStatus(DiskFileState.STOPPED.value());
        if (progressListener2 != null) {
            progressListener2.onStopped();
        }
    }

    @Override
    public void onFinished() {
        // After markUploadEnd completes, the file's record is removed only when sendMsg is set. If
        // either step fails, the status is set to ERROR and the outer listener gets onError.
        repository.markUploadEnd(fileVo.groupId, fileVo.id, true).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                if (!fileVo.sendMsg) {
                    return;
                }
                repository.removeFileVo(fileVo);
            }
        }).compose(RxSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {

                updateStatus(DiskFileState.FINISHED.value());

                if (progressListener2 != null) {
                    progressListener2.onFinished();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                updateStatus(DiskFileState.ERROR.value());
                if (progressListener2 != null) {
                    progressListener2.onError(e);
                }
            }
        });
    }

    @Override
    public void onProgress(long progress) {
        // A progress write starts for every callback, which the base class limits to one per
        // percent point; its result is ignored.
        CoreManager.getInstance().getGroupSpaceFileApi().updateProgress(fileVo.groupId, fileVo.id, progress)
                .compose(RxSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        if (progressListener2 != null) {
            progressListener2.onProgress(progress);
        }
    }

    @Override
    public void onError(Throwable error) {
        int status = DiskFileState.ERROR.value();

        // An error that arrives after stop is recorded as STOPPED rather than ERROR.
        if(stopped) {
            status = DiskFileState.STOPPED.value();
        }

        updateStatus(status);

        if (progressListener2 != null) {
            progressListener2.onError(error);
        }
    }

    /**
     * Used for every status change except progress, and its completion is ignored.
     */
    private void updateStatus(int status) {
        CoreManager.getInstance().getGroupSpaceFileApi().updateStatus(fileVo.groupId, fileVo.id, status)
                .compose(RxSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
