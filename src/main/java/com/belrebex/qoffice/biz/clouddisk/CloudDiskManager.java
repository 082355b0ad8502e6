package com.belrebex.qoffice.biz.clouddisk;

import android.text.TextUtils;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.upload.CloudDiskUploadTask;
import com.belrebex.qoffice.biz.clouddisk.upload.UploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the uploads into the cloud disk: one task per upload URL, and the files whose upload the
 * server has prepared, so that a task can be started by its URL alone.
 */
public class CloudDiskManager implements UploadTask.UploadTaskListener {

    private static CloudDiskManager instance;

    private final Map<String, CloudDiskUploadTask> tasks = new HashMap<>();
    private final Map<String, DiskFileInfoVo> files = new HashMap<>();

    public static synchronized CloudDiskManager getInstance() {
        if (instance == null) {
            instance = new CloudDiskManager();
        }
        return instance;
    }

    /**
     * Marks the uploads that a former run left unfinished as stopped, so that their rows offer to
     * start again; not while an upload of this run is unfinished (ended uploads keep their tasks).
     */
    public void init() {
        for (CloudDiskUploadTask task : tasks.values()) {
            if (task.getState() != DiskFileState.FINISHED.value()) return;
        }
        CoreManager.getInstance().getCloudDiskLocalStore().stopUnfinishedTasks()
                .compose(RxSchedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    /**
     * Uploads the local file at path into the folder dirId of a space, under name, or the file's
     * own name when name is empty.
     */
    public void uploadFile(long orgId, int shareType, long shareId, long dirId, String name, String path, boolean isSafe) {
        File file = new File(path);
        DiskFileInfoVo fileInfo = new DiskFileInfoVo(orgId, shareType, shareId, 0L);
        fileInfo.isDir = false;
        fileInfo.dirId = dirId;
        fileInfo.name = TextUtils.isEmpty(name) ? file.getName() : name;
        fileInfo.localPath = path;
        fileInfo.fileSize = file.length();
        fileInfo.hashval = EncryptUtils.getFileMd5(path);
        fileInfo.isSafe = isSafe;
        new com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager().uploadFileInfo(fileInfo)
                .compose(RxSchedulers.io())
                .subscribe(this::cacheFile, Throwable::printStackTrace);
    }

    public void upload(long orgId, int shareType, long shareId, long dirId, String name, String path, boolean isSafe) {
        uploadFile(orgId, shareType, shareId, dirId, name, path, isSafe);
    }

    public void cacheFiles(List<DiskFileInfoVo> fileInfos) {
        if (fileInfos != null) {
            for (DiskFileInfoVo fileInfo : fileInfos) {
                cacheFile(fileInfo);
            }
        }
    }

    /**
     * Keeps a file whose upload the server has prepared, under its upload URL, and starts its
     * upload: its row waits with no start button.
     */
    public void cacheFile(DiskFileInfoVo fileInfo) {
        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.uploadUrl)) {
            files.put(fileInfo.uploadUrl, fileInfo);
            startUpload(fileInfo);
        }
    }

    public void startUploadTask(String url) {
        DiskFileInfoVo fileInfo = files.get(url);
        if (fileInfo != null) {
            startUpload(fileInfo);
        }
    }

    /**
     * Starts, or resumes from the size already sent, the upload of fileInfo; null when the server
     * gave it no upload URL.
     */
    public CloudDiskUploadTask startUpload(DiskFileInfoVo fileInfo) {
        if (TextUtils.isEmpty(fileInfo.uploadUrl)) {
            return null;
        }
        CloudDiskUploadTask task = tasks.get(fileInfo.uploadUrl);
        if (task != null) {
            task.stop();
        }
        task = new CloudDiskUploadTask(fileInfo);
        task.setListener(this);
        tasks.put(fileInfo.uploadUrl, task);
        task.start();
        return task;
    }

    public CloudDiskUploadTask getUploadTask(String url) {
        return url == null ? null : tasks.get(url);
    }

    /** Stops the file's upload; remove also forgets its task. */
    public void stopUpload(DiskFileInfoVo fileInfo, boolean remove) {
        CloudDiskUploadTask task = getUploadTask(fileInfo.uploadUrl);
        if (task != null) {
            task.stop();
            if (remove) {
                tasks.remove(fileInfo.uploadUrl);
            }
        }
    }

    /** Drops the file's upload; deleteLocal also deletes its row from the local store. */
    public void removeTask(DiskFileInfoVo fileInfo, boolean deleteLocal) {
        stopUpload(fileInfo, true);
        if (fileInfo.uploadUrl != null) {
            files.remove(fileInfo.uploadUrl);
        }
        if (deleteLocal) {
            CoreManager.getInstance().getCloudDiskLocalStore().deleteFile(fileInfo)
                    .compose(RxSchedulers.io())
                    .subscribe(() -> { }, Throwable::printStackTrace);
        }
    }

    @Override
    public void onError(UploadTask task, Throwable error) {
        tasks.remove(task.getUrl());
    }

    @Override
    public void onCompleted(UploadTask task) {
        // The task stays, so that a row bound after the end (a copy from the local store) reads it.
        files.remove(task.getUrl());
    }
}
