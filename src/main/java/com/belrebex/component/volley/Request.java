package com.belrebex.component.volley;

/**
 * A request for the bytes at a URL (or a local key), parsed on the dispatcher's thread and
 * delivered on the main thread. Higher priorities are served first, then in the order added.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final String url;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;
    int sequence;

    public Request(String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return url;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        if (getPriority() != other.getPriority()) {
            return other.getPriority().ordinal() - getPriority().ordinal();
        }
        return sequence - other.sequence;
    }
}
