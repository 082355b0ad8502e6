/*
 * Uploads a cloud disk file through the chunked upload in FileUploadTask and mirrors each transfer
 * event into the local cloud disk store. The task registers itself as the base class's progress
 * listener. Each progress, stop or error event first updates the stored record for the file, keyed
 * by org id, share type, share id and file id, and is then forwarded to progressListener3 when one
 * is set. On finish the stored record is removed instead, and the forwarded outcome waits for that
 * removal to complete.
 */
package com.belrebex.qoffice.biz.clouddisk.upload;

import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskLocalStore;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CloudDiskUploadTask extends FileUploadTask implements TransferListener {

    private DiskFileInfoVo fileInfo;
    private CloudDiskLocalStore dao;
    /**
     * Outer listener set by callers; every callback here forwards to it after the store work is
     * done, and it may stay null.
     */
    public TransferListener progressListener3;

    public CloudDiskUploadTask(DiskFileInfoVo fileInfo) {
        // currentSize is passed as the resume offset, so an upload recorded as partly sent
        // restarts from the chunk that holds that byte.
        super(fileInfo.uploadUrl, fileInfo.getLocalPath(), fileInfo.currentSize);
        setProgressListener(this);
        this.fileInfo = fileInfo;
        dao = CoreManager.getInstance().getCloudDiskLocalStore();
    }

    @Override
    public void onStopped() {
        CoreManager.getInstance().getCloudDiskLocalStore().updateFileStatus(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId, fileInfo.id, DiskFileState.STOPPED.value());
        if (progressListener3 != null) {
            progressListener3.onStopped();
        }
    }

    @Override
    public void onFinished() {
        // The outer listener hears onFinished only after the removal succeeds; a failed removal
        // reaches it as onError, and the store's ERROR status is not set in that case.
        new CloudDiskManager().removeFile(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId, fileInfo.id, true)
                .compose(RxSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {

                        if (progressListener3 != null) {
                            progressListener3.onFinished();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        if (progressListener3 != null) {
                            progressListener3.onError(e);
                        }
                    }
                });

    }

    @Override
    public void onProgress(long progress) {
        // If no stored row exists for the file, the progress value is still forwarded but nothing
        // is written.
        CloudDiskFileEntity entity = dao.findFile(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId, fileInfo.id);
        if (entity != null) {
            entity.status = DiskFileState.START.value();
            entity.uploadSize = progress;
            dao.updateFileEntity(entity);
        }

        if (progressListener3 != null) {
            progressListener3.onProgress(progress);
        }
    }

    @Override
    public void onError(Throwable error) {
        CoreManager.getInstance().getCloudDiskLocalStore().updateFileStatus(
                fileInfo.orgId, fileInfo.shareType, fileInfo.shareId, fileInfo.id, DiskFileState.ERROR.value());

        if (progressListener3 != null) {
            progressListener3.onError(error);
        }
    }
}
