/*
 * Streams a URL's response into a file on subscribe, reporting progress through the emitter. The
 * call is registered with DownloadManager before it runs and unregistered in finally, so
 * cancel(url) can end it in between. A failed or cancelled download deletes the partial file and
 * errors, unless the subscriber has gone.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.belrebex.qoffice.biz.clouddisk.model.DownLoadFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads url into savePath, emitting the progress each time it rises by a percent, then
 * completes. It can be cancelled through DownloadManager by its url.
 */
public class DownloadTask implements ObservableOnSubscribe<DownLoadFileInfo> {

    private final String url;
    private final String savePath;

    public DownloadTask(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void subscribe(ObservableEmitter<DownLoadFileInfo> emitter) throws Exception {
        Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        // Registering first lets DownloadManager.cancel stop the call even while execute blocks;
        // cancelling makes execute or the read throw IOException, handled below.
        DownloadManager.getInstance().add(url, call);
        try {
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                // Thrown inside the try, so the handler below deletes the file and reports it like
                // other failures.
                throw new IOException("download failed: " + response.code());
            }
            ResponseBody body = response.body();
            File file = new File(savePath);
            if (file.getParentFile() != null) {
                // Creates missing folders of the save path, which FileOutputStream needs.
                file.getParentFile().mkdirs();
            }
            DownLoadFileInfo info = new DownLoadFileInfo(0L, file.getName(), body.contentLength(), null, url);
            info.setSavePath(savePath);
            try (ResponseBody closing = body; InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    info.currentSize += read;
                    // Integer percent: 8192 of 200000 bytes gives 4. An unknown length (-1) or 0
                    // gives 0 throughout, so progress never rises.
                    int progress = info.fileSize > 0 ? (int) (info.currentSize * 100 / info.fileSize) : 0;
                    if (progress != info.currentProgress) {
                        info.currentProgress = progress;
                        emitter.onNext(info);
                    }
                }
            }
            emitter.onComplete();
        } catch (IOException e) {
            new File(savePath).delete();
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            // Removes only this call, so a newer download of the same URL stays cancellable.
            DownloadManager.getInstance().remove(url, call);
        }
    }
}
