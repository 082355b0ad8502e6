/*
 * Decorates an OkHttp RequestBody: type and length come from the wrapped body, and writeTo routes
 * its bytes through a counting sink that reports each write.
 */
package com.belrebex.qoffice.biz.clouddisk;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells its callback how many bytes each write passed on.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressCallback {
        void onProgress(long progress, long contentLength);
    }

    private final RequestBody body;
    private final ProgressCallback callback;

    public ProgressRequestBody(RequestBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long length = contentLength();
        Sink counting = new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Reports byteCount, the size of this write alone, not a running total; the length
                // was read once before writing and may be -1 when unknown.
                callback.onProgress(byteCount, length);
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Flushing pushes the last buffered bytes through the counting sink, so they are written
        // and reported before writeTo returns.
        buffered.flush();
    }
}
