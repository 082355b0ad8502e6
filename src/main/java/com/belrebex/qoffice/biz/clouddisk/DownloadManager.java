package com.belrebex.qoffice.biz.clouddisk;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The downloads under way, by their URL, so that a screen can cancel the one it started.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Call> calls = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    synchronized void add(String url, Call call) {
        calls.put(url, call);
    }

    synchronized void remove(String url, Call call) {
        if (calls.get(url) == call) {
            calls.remove(url);
        }
    }

    public synchronized void cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
