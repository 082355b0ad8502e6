package com.belrebex.component.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves requests from a cache on one background thread: each request's bytes are looked up,
 * parsed there, and the result or error handed to the request on the main thread. A request
 * whose key the cache lacks fails.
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
}
