package com.belrebex.qoffice.biz.clouddisk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud disk's file helpers: chunks of a local file to upload, where downloads are kept, and
 * who may change a file.
 */
public class ChunkReader {

    /** Reads up to size bytes of file from offset; the last chunk of a file is shorter. */
    public static byte[] readChunk(long offset, File file, int size) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long left = raf.length() - offset;
            byte[] buffer = new byte[(int) Math.max(0, Math.min(size, left))];
            raf.seek(offset);
            raf.readFully(buffer);
            return buffer;
        }
    }

    /** The upload of a local file: its name, size, type and md5. */
    public static Observable<DiskUploadVo> createUploadVo(String filePath) {
        return Observable.fromCallable(() -> {
            File file = new File(filePath);
            if (!file.exists()) {
                throw new FileNotFoundException(file.getName());
            }
            DiskUploadVo vo = new DiskUploadVo(file, file.getName(), EncryptUtils.getFileMd5(filePath));
            vo.mimeType = FileUtils.getMimeType(filePath);
            return vo;
        });
    }

    /** A mutable copy of files, each of the user's own files named after the user. */
    public static List<DiskFileInfoVo> convertList(List<DiskFileInfoVo> files, String userId) {
        List<DiskFileInfoVo> list = new ArrayList<>();
        if (files != null) {
            for (DiskFileInfoVo file : files) {
                if (TextUtils.isEmpty(file.userName) && String.valueOf(file.uid).equals(userId)) {
                    file.userName = AccountManager.getInstance().getUserName();
                }
                list.add(file);
            }
        }
        return list;
    }

    /** optType 1 and 2 may change every file, 3 only the user's own ones, others none. */
    public static boolean hasEditPermission(int optType, long uid) {
        if (optType == 1 || optType == 2) {
            return true;
        }
        return optType == 3 && String.valueOf(uid).equals(AccountManager.getInstance().getUserId());
    }

    public static boolean hasManageRight(long userId, long uid) {
        return userId == uid;
    }

    /** Where the file of a download URL is kept: the URL's md5 with the file's extension. */
    public static String getSavePath(String fileName, String url) {
        return buildFilePath(fileName, EncryptUtils.md5(url));
    }

    /** The name a file of the disk is kept under locally, from whichever of its keys it has. */
    public static String buildChunkName(String md5, String code, String fileId) {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{md5, code, fileId}) {
            if (!TextUtils.isEmpty(part)) {
                name.append(name.length() == 0 ? "" : "_").append(part);
            }
        }
        return name.toString();
    }

    public static String buildFilePath(String fileName, String chunkName) {
        String ext = FileUtils.getFileExtension(fileName);
        String name = TextUtils.isEmpty(ext) ? chunkName : chunkName + "." + ext;
        return FileUtils.getDownloadDir(AppContext.getInstance().getBaseContext()) + File.separator + name;
    }

    /** Copies a picture into the photo folder and tells the gallery about it. */
    public static void savePicture(Context context, String filePath) {
        File from = new File(filePath);
        File to = new File(FileUtils.getPhotoDir(context), from.getName());
        if (FileUtils.copyFile(from, to)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
            ToastUtils.show(context, context.getString(R.string.disk_save_success));
        }
    }
}
