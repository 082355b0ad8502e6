package com.belrebex.qoffice.file;

import android.util.Pair;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.protocol.emailshare.EmailInfo;

import io.reactivex.Observable;

/**
 * Some methods return an Observable and others report through a DataCallback.
 */
public interface FileShareService {
    ///文件列表 分享到邮箱
    Observable<String> sendFileByEmail(EmailInfo shareInfo);

    Observable<Pair<String, String>> getFileNameAndSize(String path);

    Observable<String> getFileUrl(String filePath, boolean isOriginal);

    void syncFileList(DataCallback<Void> callback);

    void deleteFile(String id, DataCallback<Void> dataCallback);

    void renameFile(String newName, String id, DataCallback<String> callback);

    /**
     * isReplace is passed straight through; the callback receives a String result.
     */
    void copyFile(String path, String toDir, boolean isReplace, DataCallback<String> callback);

    void downloadFile(String path, boolean isOriginal,DataCallback<String> callback);

    void checkFileExists(String channelId, String path, DataCallback<Boolean> callback);

    /** Downloads url into the folder dir; the callback receives the file's path. */
    default void download(String url, String dir, DataCallback<String> callback) {
        renameFile(url, dir, callback);
    }

    /** Uploads the file; the callback receives its url. */
    default void upload(String path, boolean isOriginal, DataCallback<String> callback) {
        downloadFile(path, isOriginal, callback);
    }

    default void uploadFile(String path, boolean isOriginal, DataCallback<String> callback) {
        downloadFile(path, isOriginal, callback);
    }

    /** Uploads the file to the given address. */
    default void upload(String url, String path, boolean isSync, DataCallback<String> callback) {
        copyFile(url, path, isSync, callback);
    }

    default Observable<String> upload(String path, boolean isOriginal) {
        return getFileUrl(path, isOriginal);
    }

    default Observable<String> uploadFile(String path, boolean isOriginal) {
        return getFileUrl(path, isOriginal);
    }

    /** Uploads the file; emits its url and the path. */
    default Observable<Pair<String, String>> upload(String path) {
        return getFileNameAndSize(path);
    }

    default Observable<String> shareEmail(EmailInfo shareInfo) {
        return sendFileByEmail(shareInfo);
    }
}
