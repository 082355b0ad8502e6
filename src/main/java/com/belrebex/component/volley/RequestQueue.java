package com.belrebex.component.volley;

import android.os.Handler;
import android.os.Looper;

import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.volley.cache.DiskCache;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves requests from a cache on one background thread: each request's bytes are looked up,
 * parsed there, and the result or error handed to the request on the main thread. An http
 * request whose key the disk cache lacks is fetched into the file the cache reads that key from;
 * any other missing key fails.
 */
public class RequestQueue {
    private final Cache cache;
    private final PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<Request<?>>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread thread;

    public RequestQueue(Cache cache) {
        this.cache = cache;
    }

    public <T> Request<T> add(Request<T> request) {
        request.sequence = sequence.incrementAndGet();
        queue.add(request);
        return request;
    }

    public synchronized void start() {
        stop();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        serve(queue.take());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "request-dispatcher");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private <T> void serve(final Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        Cache.Entry entry = cache.get(request.getCacheKey());
        if (entry == null && cache instanceof DiskCache && request.getUrl().startsWith("http")) {
            entry = fetch(request.getUrl(), ((DiskCache) cache).getFile(request.getCacheKey()), request.getCacheKey());
        }
        final Response<T> response = entry == null
                ? Response.<T>error(new VolleyError("not cached: " + request.getCacheKey()))
                : request.parseNetworkResponse(new NetworkResponse(entry.data));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            }
        });
    }

    /** Fetches the url's bytes into file, and the cache's entry for key then, or null when the fetch fails. */
    private Cache.Entry fetch(String url, File file, String key) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (!FileUtils.writeStreamToFile(connection.getInputStream(), part) || !part.renameTo(file)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return cache.get(key);
    }
}
