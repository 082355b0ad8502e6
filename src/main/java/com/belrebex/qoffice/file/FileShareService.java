package com.belrebex.qoffice.file;

import android.util.Pair;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.protocol.emailshare.EmailInfo;

import io.reactivex.o;

/**
 * Some methods return an o value and others report through a DataCallback.
 */
public interface FileShareService {
    ///文件列表 分享到邮箱
    o<String> sendFileByEmail(EmailInfo shareInfo);

    o<Pair<String, String>> getFileNameAndSize(String path);

    o<String> getFileUrl(String filePath, boolean isOriginal);

    void syncFileList(DataCallback<Void> callback);

    void deleteFile(String id, DataCallback<Void> dataCallback);

    void renameFile(String newName, String id, DataCallback<String> callback);

    /**
     * isReplace is passed straight through; the callback receives a String result.
     */
    void copyFile(String path, String toDir, boolean isReplace, DataCallback<String> callback);

    void downloadFile(String path, boolean isOriginal,DataCallback<String> callback);

    void checkFileExists(String channelId, String path, DataCallback<Boolean> callback);
}
