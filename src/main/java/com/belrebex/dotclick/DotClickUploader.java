/*
 * Collects analytics events for logged-in users into a shared in-memory list and sends them to the
 * dot server in batches. When sending fails or there is no network, the events go into per-user
 * files on storage. onEvent also forwards the event name to MobclickAgent and calls upload once 30
 * events are queued; upload sends a snapshot of the list and clears it. uploadToServer later reads
 * every stored file on a background thread, sends all their events in one blocking call, and
 * deletes the files when it succeeds. The remaining methods pass page and lifecycle calls straight
 * to MobclickAgent.
 */
package com.belrebex.dotclick;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.component.AppContext;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.protocol.dotsrv.DotByClientCallback;
import com.belrebex.protocol.dotsrv.DotSrvClient;
import com.belrebex.protocol.dotsrv.EventInfo2;
import com.belrebex.router.service.AnalyticsService;
import com.belrebex.router.service.UserSessionService;
import com.belrebex.uban.UrlConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Package : com.belrebex.dotclick
 * 日志上传
 */
@RouterService
public class DotClickUploader implements AnalyticsService {

    /**
     * Prefix of the per-user storage folder; the user id is appended to it.
     */
    public static final String DATA_NAME = "yb_new_data_";
    /**
     * Static, so every instance shares this one queue.
     */
    public static List<EventInfo2> mEventList = new ArrayList<>();

    @Override
    public void onEvent(String eventName, String ecode, String gxid, String id, int appId) {
        UserSessionService mgr = Router.getService(UserSessionService.class, "");
        // Events of logged-out users are dropped, both for MobclickAgent and for the local queue.
        if (mgr != null && mgr.isLogin()) {
            if (!TextUtils.isEmpty(eventName)) {
                if (!TextUtils.isEmpty(id)) {
                    MobclickAgent.onEvent(AppContext.getContext(), eventName, id);
                } else {
                    MobclickAgent.onEvent(AppContext.getContext(), eventName);
                }
            }
            // The stored operation time is getNowTime divided by 1000, e.g. 12345678 gives 12345.
            long time = mgr.getNowTime() / 1000;
            EventInfo2 eventInfo2 = new EventInfo2();
            eventInfo2.setId(gxid);
            eventInfo2.setEId(ecode);
            // A missing id is stored as an empty string, not null.
            if (!TextUtils.isEmpty(id)) {
                eventInfo2.setGId(id);
            } else {
                eventInfo2.setGId("");
            }
            eventInfo2.setOperationTime(time);
            eventInfo2.setXId(appId);
            mEventList.add(eventInfo2);

            // Reaching 30 queued events triggers an immediate send.
            if (mEventList.size() >= 30) {
                upload();
            }
        }
    }


    @Override
    public void upload() {
        if (mEventList == null || mEventList.size() == 0) {
            return;
        }
        UserSessionService mgr = Router.getService(UserSessionService.class, "");
        if (mgr == null || !mgr.isLogin()) {
            return;
        }
        // Copying and then clearing means events that arrive during the send start a new batch,
        // while the callback keeps its own pending list.
        final ArrayList<EventInfo2> pending = new ArrayList<>();
        pending.addAll(mEventList);
        mEventList.clear();
        if (pending.size() > 0) {
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                DotSrvClient.get().async_DotByClient(UrlConfig.regionCode, "android", "1.0.0", pending, new DotByClientCallback() {
                    @Override
                    protected void process(int code) {
                        // Any non-zero result code keeps the batch by writing it to storage.
                        if (code != 0) {
                            writeSd(pending);
                        }
                    }
                });
            } else {
                writeSd(pending);
            }
        }
    }

    /**
     * 写本地文件
     *
     * @param list 待上传的事件
     */
    private void writeSd(List<EventInfo2> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The file is named after the first event's operation time, so batches whose first events
        // share that value append to the same file.
        long time = list.get(0).getOperationTime();
        UserSessionService service = Router.getService(UserSessionService.class, "");
        String fileName = DATA_NAME + service.getUserId();
        String rootPath = FileUtils.getStoragePath(AppContext.getContext()) + File.separator + fileName;

        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            // mkdir creates only the final folder, so the storage path above it must already
            // exist.
            rootFile.mkdir();
        }
        String data = "";
        for (EventInfo2 eventInfo2 : list) {
            // One JSON object per line, each ending in CRLF, which uploadToServer reads back line
            // by line.
            String json = AppUtils.toJson2(eventInfo2) + "\r\n";
            data = data + json;
        }
        appendMethod(new File(rootFile, String.valueOf(time)), data);
    }

    @Override
    public void uploadToServer() {
        UserSessionService mgr = Router.getService(UserSessionService.class, "");
        if (mgr == null || !mgr.isLogin()) {
            return;
        }
        // Reading the files and the blocking DotByClient call run off the calling thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UserSessionService service = Router.getService(UserSessionService.class, "");
                String fileName = DATA_NAME + service.getUserId();
                String rootPath = FileUtils.getStoragePath(AppContext.getContext()) + File.separator + fileName;
                File sd = new File(rootPath);
                if (!sd.exists()) {
                    return;
                }
                File[] files = sd.listFiles();
                if (files == null || files.length <= 0) {
                    return;
                }
                ArrayList<EventInfo2> upList = new ArrayList<EventInfo2>();
                for (int i = 0; i < files.length; i++) {
                    BufferedReader reader = null;
                    String json;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[i]), "UTF-8"));
                        // Reading a file stops at its first empty line or at its end. Lines that
                        // parse to null are skipped, and an exception ends reading that file.
                        while (!TextUtils.isEmpty((json = reader.readLine()))) {
                            EventInfo2 eventInfo2 = AppUtils.fromJson2(json, EventInfo2.class);
                            if (eventInfo2 != null) {
                                upList.add(eventInfo2);
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }

                if (upList.size() > 0) {
                    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                        // Events from all files go in one call, so a non-zero code keeps every
                        // file for the next attempt.
                        int code = DotSrvClient.get().DotByClient(UrlConfig.regionCode, "android", "1.0.0", upList);
                        if (code == 0) {
                            for (File f : files) {
                                FileUtils.deleteFile(f.getAbsolutePath());
                            }
                        }
                    }
                } else {
                    // Files that yielded no events are deleted.
                    for (File f : files) {
                        FileUtils.deleteFile(f.getAbsolutePath());
                    }
                }
            }
        });
    }

    @Override
    public void onPageStart(String name) {
        MobclickAgent.onPageStart(name);
    }

    @Override
    public void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

    @Override
    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);

    }

    @Override
    public void openActivityDurationTrack(boolean track) {
        // Also turns on MobclickAgent's catching of uncaught exceptions.
        MobclickAgent.openActivityDurationTrack(track);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    public void setChannel(String key, String channel) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
                AppContext.getContext(), key, channel));
    }

    /**
     * Opens the file for reading and writing, creating it if missing, and seeks to its end so the
     * data is appended. Errors are only printed.
     */
    private void appendMethod(File filePath, String data) {
        RandomAccessFile randomFile = null;
        try {
            // 打开一个随机访问文件流
            randomFile = new RandomAccessFile(filePath, "rw");
            // 文件长度，字节数
            long fileLength = randomFile.length();
            randomFile.seek(fileLength);
            randomFile.write(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
