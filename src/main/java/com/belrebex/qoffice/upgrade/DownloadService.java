/*
 * Downloads a file into the public Downloads directory, shows its progress in a notification, and
 * hands the finished file to AppHelper.installApk. A static set of URLs blocks a second start for
 * a URL still downloading, and a static counter gives each download its own notification id. The
 * set is a plain HashSet, so every access must come from one thread; the observer callbacks that
 * remove entries are composed with RxSchedulers.mainThread().
 */
package com.belrebex.qoffice.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.biz.clouddisk.DownloadTask;
import com.belrebex.qoffice.biz.clouddisk.model.DownLoadFileInfo;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DownloadService {

    /**
     * Holds URLs whose download is in progress; entries are removed in onError and onComplete, so
     * a URL can be started again after either.
     */
    private static final Set<String> activeDownloads = new HashSet<>();

    /**
     * Incremented before use, so the first download gets id 11110001 and the second 11110002; it
     * is never reset while the process lives.
     */
    private static int notificationCounter = 0;

    /**
     * 开始下载
     */
    public static void startDownload(final Context context, final String url,
                                     final String fileName, final String title) {
        // 防止同一下载链接生成多线程和通知
        if (activeDownloads.contains(url)) {
            ToastUtils.show(context, context.getString(R.string.being_processed));
            return;
        }
        activeDownloads.add(url);

        // 单个通知id，防止通知冲突
        final int notificationId = 11110000 + (++notificationCounter);
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download");
        // API levels 21 through 23 get a different small icon from all other levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {//5.0至6.0使用
            builder.setSmallIcon(com.belrebex.didi.R.drawable.mipush_small_notification);
        } else {
            builder.setSmallIcon(com.belrebex.didi.R.mipmap.logo);
        }
        builder.setContentTitle(title);
        builder.setAutoCancel(false);
        // Starts as a determinate bar at 0 of 100 before any progress arrives.
        builder.setProgress(100, 0, false);
        manager.notify(notificationId, builder.build());

        final String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;
        Observable.<DownLoadFileInfo>create(new DownloadTask(url, filePath))
                .compose(RxSchedulers.mainThread())
                .subscribe(new DisposableObserver<DownLoadFileInfo>() {
                    @Override
                    public void onNext(DownLoadFileInfo downLoadFileInfo) {
                        updateProgress(downLoadFileInfo);
                    }

                    // currentProgress is shown as a percentage of 100; for example 42 gives the
                    // text "42%" and a bar at 42 of 100.
                    public void updateProgress(DownLoadFileInfo downLoadFileInfo) {
                        int currentProgress = downLoadFileInfo.currentProgress;
                        builder.setContentText("下载进度：" + currentProgress + "%");
                        builder.setProgress(100, currentProgress, false);
                        Notification notification = builder.build();
                        // 下载中的通知不可被用户清除
                        notification.flags = Notification.FLAG_NO_CLEAR;
                        manager.notify(notificationId, notification);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, context.getString(R.string.disk_download_error));
                        activeDownloads.remove(url);

                        // Cancelling is the only way this notification goes away, since progress
                        // updates set FLAG_NO_CLEAR.
                        manager.cancel(notificationId);
                    }

                    @Override
                    public void onComplete() {
                        // The downloaded file is passed to installApk before its URL is released
                        // and the notification cancelled.
                        AppHelper.installApk(context, new File(filePath));
                        // 下载完毕，注销通知
                        activeDownloads.remove(url);

                        manager.cancel(notificationId);
                    }
                });

    }

}
