/*
 * Uploads local files to the file server's upload endpoints, downloads a URL into a directory, and
 * makes plain GET and DELETE calls against the same server, reporting results through DataCallback
 * or RxJava Observables. Every file upload goes through uploadFile, which blocks and returns the
 * server's "fileUrl" field or an empty string, so callers treat an empty result as failure.
 * Callback methods run the network work on BackgroundExecutor and post the outcome with
 * MainThread.post, while the Observable methods do the work inside Observable.create on whatever
 * thread subscribes. notifyFailure is the shared error path for the avatar calls and the digest
 * check, and handleResponse parses the avatar replies.
 */
package com.belrebex.qoffice.file.transfer;

import android.text.TextUtils;
import android.util.Pair;

import com.belrebex.base.R;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.error.AppHelper;
import com.belrebex.protocol.emailshare.EmailInfo;
import com.belrebex.protocol.emailshare.EmailShareClient;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.file.FileShareService;
import com.belrebex.uban.UrlConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.framed.ErrorCode;
import okhttp3.internal.framed.StreamResetException;

import org.json.JSONObject;

/**
 * 文件传输协议
 */
public class FileServiceImpl extends BaseService implements FileShareService {

    @Override
    public void downloadFile(String path, boolean needCompress, final DataCallback<String> callback) {

        // The tail joins the query with '&' after the account parameters; without needCompress the
        // URL ends at those parameters.
        String tail = "";

        if (needCompress) {
            tail = "&imageSizeType=2";
        }


        final String url = UrlConfig.fileServerUrl + "sfs/upload/file" + AccountManager.getInstance().buildUrlParams() + tail;
        // uploadFile blocks on network I/O, so it runs on the background executor, and only the
        // callback is posted back to the main thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = uploadFile(path, url);
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result is uploadFile's only failure signal, covering HTTP
                        // errors, exceptions and replies without fileUrl alike, and failure is
                        // always reported as code 1.
                        if (!TextUtils.isEmpty(result)) {
                            callback.onDataReceived(result);
                        } else {
                            callback.onException(1, YbApplication.getInstance().getString(R.string.disk_upload_error));
                        }
                    }
                });
            }
        });

    }

    /**
     * Posts the whole file at path as the request body, typed by its MIME type, and blocks until
     * the reply arrives. Returns the "fileUrl" string from the JSON reply, or an empty string on a
     * non-2xx status or any exception, such as a missing file, unparsable JSON or a missing
     * fileUrl key.
     */
    private String uploadFile(String path, String url) {

        okhttp3.MediaType fileType = okhttp3.MediaType.parse(FileUtils.getMimeType(path));
        okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(fileType, new File(path));
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(fileBody).build();

        // Each call builds its own client with 1800-second (30-minute) connect, read and write
        // timeouts so large uploads are not cut off.
        OkHttpClient client = new OkHttpClient.Builder().
                readTimeout(30 * 60, TimeUnit.SECONDS).
                writeTimeout(30 * 60, TimeUnit.SECONDS).
                connectTimeout(30 * 60, TimeUnit.SECONDS).
                build();
        okhttp3.Call call = client.newCall(request);
        try {
            okhttp3.Response response = call.execute();
            if (response.isSuccessful()) {
                okhttp3.ResponseBody responseBody = response.body();
                // bytes() reads the body fully and closes it before the text is decoded as UTF-8
                // and parsed.
                String result = new String(responseBody.bytes(), "utf-8");
                JSONObject json = new JSONObject(result);
                return json.getString("fileUrl");
            }
            // Only unsuccessful responses reach here, and their body is closed to release the
            // connection.
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public Observable<String> getFileUrl(String path, boolean needCompress) {
        // Nothing runs until subscription; the upload then runs synchronously on the subscribing
        // thread.
        return Observable.create(e -> emitImageUpload(needCompress, path, e));
    }

    private void emitImageUpload(boolean needCompress, String path, ObservableEmitter e) throws Exception {
        // The emitter is handed to the connectivity check; when it returns false this method emits
        // nothing itself and stops.
        if (!isThereInternetConnection(e)) return;
        String tail = "";

        if (needCompress) {
            tail = "&imageSizeType=2";
        }


        final String url = UrlConfig.fileServerUrl + "sfs/upload/file" + AccountManager.getInstance().buildUrlParams() + tail;

        final String result = uploadFile(path, url);

        // Success emits the file URL once and completes; an empty result becomes an AceException
        // carrying the localized upload-error text.
        if (!TextUtils.isEmpty(result)) {
            e.onNext(result);
            e.onComplete();
        } else {
            e.onError(new AceException(YbApplication.getInstance().getString(R.string.disk_upload_error)));
        }
    }


    @Override
    public Observable<Pair<String, String>> getFileNameAndSize(String path) {
        return Observable.create(e -> emitFileUpload(path, e));
    }

    /**
     * Uploads without the compression parameter and emits a pair whose first element is the
     * server's file URL and whose second is the original local path.
     */
    private void emitFileUpload(String path, ObservableEmitter e) throws Exception {
        if (!isThereInternetConnection(e)) return;

        final String url = UrlConfig.fileServerUrl + "sfs/upload/file" + AccountManager.getInstance().buildUrlParams();

        final String result = uploadFile(path, url);

        if (!TextUtils.isEmpty(result)) {
            e.onNext(new Pair<String, String>(result, path));
            e.onComplete();
        } else {
            e.onError(new AceException(YbApplication.getInstance().getString(R.string.disk_upload_error)));
        }
    }


    /**
     * Uploads filePath to a caller-supplied URL. Account parameters are appended only when the URL
     * has no '?' yet, so a URL that already carries a query is used as given. Both modes report
     * through the main thread with the same empty-means-failure rule as downloadFile.
     */
    @Override
    public void copyFile(String url, final String filePath, boolean isSync, final DataCallback<String> callback) {
        if (!url.contains("?")) {
            url = url + AccountManager.getInstance().buildUrlParams();
        }

        final String requestUrl = url;
        // In sync mode the upload blocks the calling thread, so this branch suits callers already
        // off the main thread; the other branch moves the work to the background executor.
        if (isSync) {
            final String result = uploadFile(filePath, requestUrl);
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result)) {
                        callback.onDataReceived(result);
                    } else {
                        callback.onException(1, YbApplication.getInstance().getString(R.string.disk_upload_error));
                    }
                }
            });
        } else {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final String result = uploadFile(filePath, requestUrl);
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result)) {
                                callback.onDataReceived(result);
                            } else {
                                callback.onException(1, YbApplication.getInstance().getString(R.string.disk_upload_error));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Downloads url into dir, naming the file with EncryptUtils.getFileName of the plain URL while
     * the request itself uses the URL with auth parameters appended. Reports the absolute path of
     * the written file on success, or code 0 with a fixed failure message for a non-2xx status,
     * any exception, or a name that leaves dir.
     */
    @Override
    public void renameFile(final String url, final String dir, final DataCallback<String> callback) {
        final String encodedUrl = AppHelper.appendAuthParams(url);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                Request request = builder.url(encodedUrl).build();

                OkHttpClient client = new OkHttpClient.Builder().build();
                final String fileName = EncryptUtils.getFileName(url);
                okhttp3.Call call = client.newCall(request);
                Response response;
                InputStream in = null;
                RandomAccessFile accessFile = null;
                File file = null;
                try {
                    response = call.execute();
                    if (response != null && response.isSuccessful()) {
                        file = new File(dir, fileName);
                        // Rejects names such as "../x" whose canonical path leaves dir; the thrown
                        // IOException falls into the catch and ends in the failure callback.
                        if (!isInsideDir(dir, file)) {
                            throw new IOException("invalid file name: " + fileName);
                        }
                        // The old file is removed first because RandomAccessFile writes from
                        // offset 0 without truncating, which would leave the tail of a longer old
                        // file.
                        if (file.exists()) {
                            file.delete();
                        }
                        // Mode "rwd" makes every write of file content reach the storage device
                        // synchronously.
                        accessFile = new RandomAccessFile(file, "rwd");
                        in = response.body().byteStream();//获取下载的输入流
                        // Copies in 2048-byte chunks; a canceled call aborts mid-copy with a
                        // StreamResetException, which the catch turns into deleting the partial
                        // file.
                        byte[] buffer = new byte[2048];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            if (call.isCanceled()) {
                                throw new StreamResetException(ErrorCode.CANCEL);
                            }
                            accessFile.write(buffer, 0, len);
                        }

                        final File finalFile = file;
                        if (callback != null) {
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDataReceived(finalFile.getAbsolutePath());
                                }
                            });
                        }
                        // Returning skips the shared failure callback below, while the finally
                        // block still closes the stream and the file.
                        return;
                    }
                    if (response != null) {
                        response.body().close();
                    }
                } catch (Exception ignored) {
                    // accessFile is non-null only once the file was opened, so only a partly
                    // written file is deleted and an earlier failure leaves dir untouched.
                    if (accessFile != null) {
                        file.delete();
                    }
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (accessFile != null) {
                            accessFile.close();
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Reached after a non-2xx reply or any caught exception.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onException(0, "文件下载失败");
                        }
                    }
                });

            }
        });
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. The
     * trailing separator keeps a sibling like /data/dl2 from matching base /data/dl. Example: dir
     * /data/dl with name ../x resolves to /data/x, which does not start with /data/dl/, so the
     * result is false.
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir, ".").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Posts the file at path to the avatar upload endpoint with the same 1800-second timeouts as
     * uploadFile; a 2xx reply goes to handleResponse, everything else to notifyFailure.
     */
    @Override
    public void deleteFile(final String path, final DataCallback<Void> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                okhttp3.MediaType fileType = okhttp3.MediaType.parse(FileUtils.getMimeType(path));
                okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(fileType, new File(path));
                String url = UrlConfig.fileServerUrl + "sfs/upload/avatar" + AccountManager.getInstance().buildUrlParams();
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(fileBody).build();

                OkHttpClient client = new OkHttpClient.Builder().
                        readTimeout(30 * 60, TimeUnit.SECONDS).
                        writeTimeout(30 * 60, TimeUnit.SECONDS).
                        connectTimeout(30 * 60, TimeUnit.SECONDS).
                        build();
                okhttp3.Call call = client.newCall(request);
                Response response = null;
                try {
                    response = call.execute();
                    if (response.isSuccessful()) {
                        handleResponse(response, callback);
                        return;
                    }
                } catch (Throwable ignored) {
                }
                // Reached on a non-2xx reply or when execute or handleResponse throws; response
                // stays null if execute itself failed, which makes notifyFailure use its default
                // message.
                notifyFailure(response, callback);
            }
        });
    }

    /**
     * With a response, reports its HTTP status code and reason phrase and closes the body; without
     * one, reports code 0 and the localized server-error string. A null callback is skipped.
     */
    private void notifyFailure(Response response, DataCallback callback) {
        int code = 0;
        String msg = YbApplication.getInstance().getString(com.belrebex.didi.R.string.server_error);
        if (response != null) {
            code = response.code();
            msg = response.message();
            response.body().close();
        }

        // The values are copied into finals so the posted Runnable can capture them.
        final int finalCode = code;

        final String finalMsg = msg;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onException(finalCode, finalMsg);
                }
            }
        });
    }

    /**
     * Any body containing the text "200" anywhere counts as success and reports null; the check is
     * a substring match on the raw text, not a parsed field. Otherwise the body is parsed as JSON
     * and its "msg" field, or "" when absent, is reported with code 0. A non-JSON body makes the
     * JSONObject constructor throw, and the callers' catch then sends it to notifyFailure.
     */
    private void handleResponse(Response response, DataCallback callback) throws Throwable {
        String result = response.body().string();

        if (result.contains("200")) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                }
            });
        } else {
            JSONObject json = new JSONObject(result);
            final String msg = json.optString("msg");
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onException(0, msg);
                    }
                }
            });
        }
    }

    /**
     * Sends a DELETE to the avatar delete endpoint with the account parameters and a default
     * client, then uses the same success and failure handling as deleteFile.
     */
    @Override
    public void syncFileList(final DataCallback<Void> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Request.Builder builder = new Request.Builder();
                String url = UrlConfig.fileServerUrl + "sfs/delete/avatar" + AccountManager.getInstance().buildUrlParams();
                okhttp3.Request request = builder.url(url).delete().build();
                okhttp3.Call call = new okhttp3.OkHttpClient().newCall(request);
                okhttp3.Response response = null;
                try {
                    response = call.execute();

                    if (response.isSuccessful()) {
                        handleResponse(response, callback);
                        return;
                    }
                } catch (Throwable ignored) {
                }
                notifyFailure(response, callback);
            }
        });
    }

    /**
     * Appends the digest with '&', so url must already carry a query string. A 2xx reply with a
     * non-empty body reports true and an empty body reports false; other statuses and exceptions
     * go to notifyFailure.
     */
    @Override
    public void checkFileExists(final String url, final String digest, final DataCallback<Boolean> callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                okhttp3.Request request = builder.url(url + "&digest=" + digest).get().build();
                okhttp3.Call call = new okhttp3.OkHttpClient().newCall(request);
                okhttp3.Response response = null;
                try {
                    response = call.execute();
                    if (response.isSuccessful()) {
                        byte[] result = response.body().bytes();
                        if (result != null && result.length > 0) {
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataReceived(true);
                                    }
                                }
                            });
                        } else {
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataReceived(false);
                                    }
                                }
                            });
                        }
                        return;
                    }
                } catch (Throwable ignored) {
                }
                notifyFailure(response, callback);
            }
        });
    }

    @Override
    public Observable sendFileByEmail(EmailInfo emailInfo) {
        return Observable.create(e -> emitEmailShare(emailInfo, e));
    }

    /**
     * Calls the email share client synchronously on the subscribing thread; result 0 emits the
     * value the client stored in the holder and completes, and any other result fails with an
     * AceException built from that code.
     */
    private void emitEmailShare(EmailInfo emailInfo, ObservableEmitter e) throws Exception {
        if (!isThereInternetConnection(e)) return;
        KfUrlHolder kfUrlHolder = new KfUrlHolder();
        int res = EmailShareClient.get().shareMailV613(emailInfo, kfUrlHolder);
        if (res == 0) {
            e.onNext(kfUrlHolder.get());
            e.onComplete();
        } else {
            e.onError(new AceException(res));
        }
    }

}
