/*
 * Downloads PDFs into the app's file directory, stamps marks onto a cached PDF, uploads the result
 * and renames it into the cache, all exposed as RxJava Observables. Cached files are named by
 * EncryptUtils.hash of a url plus ".pdf" under FileUtils.getFileDir, and this naming links the
 * steps. loadPdf fills the slot for a url, markPdf reads the slot for its source path, and
 * moveToCache fills the slot for the url the upload returns. markAndCachePdf chains marking,
 * upload and the move, so one subscription does all three in order.
 */
package com.belrebex.qoffice.biz.autograph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.pdf.PdfMark;
import com.belrebex.component.helpers.pdf.PdfMarker;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PdfManager {
    /**
     * Shared client for every download; only the connect timeout is set, so other timeouts keep
     * OkHttp's defaults.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Nothing is downloaded until subscription, and each subscription repeats the cache check and,
     * on a miss, sends a new request.
     */
    public static Observable<String> loadPdf(final String url, final Context context) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                downloadPdf(url, context, emitter);
            }
        });
    }

    /**
     * Emits the local path once and completes, either at once from the cache or later from
     * OkHttp's callback thread, so subscribers see a download result on that thread unless they
     * observe elsewhere.
     */
    private static void downloadPdf(final String url, Context context, final ObservableEmitter<String> emitter) throws Exception {
        String fileName = EncryptUtils.hash(url);
        final String filePath = FileUtils.getFileDir(context)
                .concat(File.separator)
                .concat(fileName)
                .concat(".pdf");

        // Any existing file at this path counts as a finished download; its size and content are
        // not checked.
        if (new File(filePath).exists()) {
            emitter.onNext(filePath);
            emitter.onComplete();
        } else {
            Request mRequest = new Request.Builder().url(url).build();
            client.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    emitter.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    FileOutputStream fileOutputStream = null;
                    ResponseBody body = null;
                    BufferedInputStream bufferedInputStream = null;
                    try {
                        // A call cancelled before its response is read reports an error instead of
                        // writing a file.
                        if (call.isCanceled()) {
                            emitter.onError(new IOException("Request Canceled"));
                            return;
                        }
                        if (response.isSuccessful()) {
                            body = response.body();
                            // Copies the body in 8192-byte chunks straight to the final path; a
                            // 20,000-byte body takes reads of 8192, 8192 and 3616 bytes before
                            // read returns -1.
                            bufferedInputStream = new BufferedInputStream(body.byteStream());
                            File file = new File(filePath);
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = bufferedInputStream.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, len);
                                fileOutputStream.flush();
                            }
                            // The streams are closed before onNext, so the file is complete on
                            // disk when subscribers receive the path.
                            bufferedInputStream.close();
                            fileOutputStream.close();
                            emitter.onNext(filePath);
                            emitter.onComplete();
                        } else {
                            // A response outside the success range emits an error and creates no
                            // file, so a later call tries the download again.
                            emitter.onError(new IOException("Request Failed"));
                        }
                    } catch (Exception e) {
                        // If the output stream was opened, the partial file is deleted so the
                        // cache check cannot later take it for a complete download.
                        if (fileOutputStream != null) {
                            new File(filePath).delete();
                        }
                        emitter.onError(e);
                    } finally {
                        // Releases the response and any opened streams on every path, including
                        // the cancelled and failed ones.
                        if (body != null) {
                            body.close();
                        }
                        response.close();
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Paint for signature strokes: black, with a width of 1 converted by
     * AppUtils.toPxWithAppContext, and round joins and caps so stroke corners and ends are smooth.
     */
    public static Paint createStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AppUtils.toPxWithAppContext(1));
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /**
     * Emits the url returned by the upload once the marked file sits in that url's cache slot; an
     * error in any step ends the stream with that error.
     */
    public static Observable<String> markAndCachePdf(final Context context, String sourceUrl, List<PdfMark> marks) {
        return markPdf(context, sourceUrl, marks)
                .flatMap(new Function<String, ObservableSource<Pair<String, String>>>() {
                    @Override
                    public ObservableSource<Pair<String, String>> apply(String s) throws Exception {
                        return fetchPdfSource(s);
                    }
                })
                .map(new Function<Pair<String, String>, String>() {
                    @Override
                    public String apply(Pair<String, String> pair) throws Exception {
                        return moveToCache(context, pair);
                    }
                });
    }

    /**
     * Uploads the marked temporary file; each pair the repository emits is passed on to
     * moveToCache.
     */
    private static ObservableSource<Pair<String, String>> fetchPdfSource(String path) throws Exception {
        return DataRegistry.getInstance()
                .getFileRepository()
                .upload(path);
    }

    // Moves the marked file (second) into the cache under the name derived from the returned url (first)
    private static String moveToCache(Context context, Pair<String, String> pathPair) throws Exception {
        File sourceFile = new File(pathPair.second);
        String fileName = EncryptUtils.hash(pathPair.first);
        String destPath = FileUtils.getFileDir(context)
                .concat(File.separator)
                .concat(fileName)
                .concat(".pdf");
        File destFile = new File(destPath);
        // renameTo returns false instead of throwing when the move fails, so that case is turned
        // into an IOException to fail the stream.
        if (sourceFile.renameTo(destFile)) {
            return pathPair.first;
        } else {
            throw new IOException();
        }
    }

    /**
     * writeMarkedPdf runs synchronously inside subscribe, so marking happens on the subscribing
     * thread each time the Observable is subscribed.
     */
    public static Observable<String> markPdf(final Context context,
                                             final String rawPdfPath,
                                             final List<PdfMark> markList) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                writeMarkedPdf(rawPdfPath, context, markList, emitter);
            }
        });
    }

    private static void writeMarkedPdf(String rawPdfPath, Context context, List<PdfMark> list, ObservableEmitter<String> em) throws Exception {
        // Reads the file cached under rawPdfPath's hash, the slot loadPdf fills for the same url;
        // output goes to a sibling name ending in "tmp" instead of ".pdf", so the cache check for
        // that url does not see it.
        String fileName = EncryptUtils.hash(rawPdfPath);
        String pdfPath = FileUtils.getFileDir(context)
                .concat(File.separator)
                .concat(fileName)
                .concat(".pdf");
        String tmpPath = FileUtils.getFileDir(context)
                .concat(File.separator)
                .concat(fileName)
                .concat("tmp");
        if (PdfMarker.mark(pdfPath, tmpPath, list)) {
            em.onNext(tmpPath);
            em.onComplete();
        } else {
            // A false result from PdfMarker.mark is reported to the subscriber as an AceException
            // error.
            em.onError(new AceException(1));
        }
    }
}
