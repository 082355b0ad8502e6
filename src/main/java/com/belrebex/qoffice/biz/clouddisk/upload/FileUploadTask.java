/*
 * Sends a local file to an upload URL in fixed-size chunks, one multipart POST per chunk, and
 * reports progress, stop, error and completion on the main thread. start runs upload on a
 * background executor, while runUploadSync runs it on the caller's thread. stop cancels the
 * current request and sets a flag that the chunk loop checks before each chunk. The stopped and
 * finished flags, together with the current call, drive getState. Subclasses hook in through
 * setProgressListener, and the UploadTaskListener given to setListener hears errors and completion
 * separately from that progress listener.
 */
package com.belrebex.qoffice.biz.clouddisk.upload;

import android.os.Handler;
import android.os.Looper;

import com.belrebex.component.helpers.FileUtils;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.ProgressRequestBody;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploadTask implements UploadTask {

    private Call call;

    private UploadTaskListener listener;
    private TransferListener progressListener;

    /**
     * Each task gets its own cached pool, so uploads of different tasks never share a thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Bytes counted as sent so far. On resume it starts at the first byte of the chunk being
     * resent, not at the saved offset.
     */
    private long uploadedSize = 0;
    /**
     * Last whole percent reported, used to limit progress callbacks to one per percent point.
     */
    private int lastPercent = 0;

    /**
     * Written by stop on the caller's thread and read by the upload loop and by the main-thread
     * callbacks.
     */
    boolean stopped = false;
    boolean finished = false;

    private String uploadUrl;
    private String requestUrl;
    private String localPath;
    private long startOffset;

    public FileUploadTask(String url, String path, long offset) {
        long serverTime = AccountManager.getInstance().getServerTime();
        uploadUrl = url;
        // The signed URL adds uid, ts and a token, all computed once from the server time at
        // construction and joined with '&', so the given url is expected to already have a query
        // part. getUrl returns the unsigned url.
        requestUrl = url + "&uid=" + AccountManager.getInstance().getUserId()
                + "&ts=" + serverTime + "&token=" + AccountManager.getInstance().createSignature(serverTime);

        localPath = path;
        startOffset = offset;
    }

    /**
     * Checks run in order: stopped wins over finished, a task with no call yet is waiting, and an
     * executed call counts as started.
     */
    public int getState() {
        if (stopped) {
            return DiskFileState.STOPPED.value();
        }
        if (finished) {
            return DiskFileState.FINISHED.value();
        }
        if (call == null) {
            return DiskFileState.WAITING.value();
        }
        if (call.isExecuted()) {
            return DiskFileState.START.value();
        }
        return DiskFileState.STOPPED.value();
    }

    protected void setProgressListener(TransferListener listener) {
        progressListener = listener;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    @Override
    public String getUrl() {
        return uploadUrl;
    }

    @Override
    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(requestUrl);
                } catch (Throwable e) {
                    e.printStackTrace();
                    notifyError(e);
                }
            }
        });
    }

    /**
     * Runs the upload on the current thread and rethrows any failure wrapped in an Exception with
     * the message "task error"; completion callbacks are still posted to the main thread.
     */
    public void runUploadSync() throws Exception {
        try {
            upload(requestUrl);
        } catch (Throwable tr) {
            Exception e = new Exception("task error", tr);
            throw e;
        }
    }

    /**
     * When stop has set the flag, the progress listener gets onStopped instead of onError, so a
     * cancelled request is not reported as a failure. The UploadTaskListener gets onError either
     * way.
     */
    public void notifyError(final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FileUploadTask.this, error);
                }

                if (progressListener == null) {
                    return;
                }

                if (stopped) {
                    progressListener.onStopped();
                } else {
                    progressListener.onError(error);
                }
            }
        });
    }

    /**
     * The loop sees the flag before the next chunk. A cancel during a chunk makes OkHttp's execute
     * throw, and that exception ends the upload.
     */
    @Override
    public void stop() {
        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        stopped = true;
    }

    @Override
    public void setListener(UploadTaskListener listener) {
        this.listener = listener;
    }

    public void upload(String url) throws Throwable {
        File file = new File(localPath);
        if (!file.exists()) {
            throw new FileNotFoundException();
        }
        long fileLength = file.length();

        int files = 1;

        // Chunks are 1 MiB, or 10 MiB for files over 10 MiB. For example, a 25 MiB file gives
        // ceil(25 / 10) = 3 chunks, a 5 MiB file gives 5 chunks, and a file smaller than one chunk
        // is sent in a single request.
        int avgChunkSize = 1024 * 1024;

        if(fileLength > 10 * 1024 * 1024) {
            avgChunkSize = 10 * 1024 * 1024;
        }

        if(file.length() < avgChunkSize) {
            files = 1;
        } else {
            files = (int) Math.ceil(file.length() * 1.0 / avgChunkSize);
        }

        int start = 0;
        //继续上传的话,需要设置
        if(startOffset > 0 && startOffset < fileLength) {
            start = (int)Math.floor(startOffset * 1.0 / avgChunkSize);
            uploadedSize = (long) start * avgChunkSize;
        }

        for (int i = start; i < files; i++) {
            if(stopped) {
                break;
            }

            // Byte offset of this chunk within the file, also sent to the server in the "off"
            // header.
            int offset = i * avgChunkSize;
            byte[] buffer = ChunkReader.readChunk(offset, file, avgChunkSize);

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtils.getMimeType(localPath)), buffer);

            // Adds each reported value to uploadedSize and posts to the main thread only when the
            // whole percent of the file length rises by at least one, for example from 3 to 4.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressCallback() {
                @Override
                public void onProgress(long progress, long contentLength) {
                    uploadedSize += progress;

                    int percent = (int) (uploadedSize * 100.0 / fileLength);
                    if (percent - lastPercent >= 1) {
                        lastPercent = percent;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressListener != null) {
                                    progressListener.onProgress(uploadedSize);
                                }
                            }
                        });
                    }
                }
            });

            builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody));

            Request request = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .header("off", String.valueOf(offset))
                    .build();

            // A new client with 60-second connect, read and write timeouts is built for every
            // chunk. The call is stored so that stop and getState can see it.
            call = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
                    .newCall(request);
            Response response = call.execute();
            boolean successful = response.isSuccessful();
            response.close();
            //请求不成功则停止上传
            if(!successful) {
                throw new IOException("chunk request failed: " + response.code());
            }
        }

        // Posted when the loop ran out or was stopped. finished is set only on the main thread and
        // only when the task was not stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {

                // The UploadTaskListener hears onCompleted even when the loop ended because of
                // stop.
                if (listener != null) {
                    listener.onCompleted(FileUploadTask.this);
                }

                if (progressListener == null) {
                    return;
                }
                if (stopped) {
                    progressListener.onStopped();
                } else {
                    finished = true;
                    progressListener.onFinished();
                }
            }
        });
    }
}
