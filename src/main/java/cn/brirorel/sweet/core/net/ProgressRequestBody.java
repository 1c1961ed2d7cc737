/*
 * Request body decorator that reports upload progress. Content type and length come from the
 * wrapped body, and writeTo sends its bytes through a ProgressSink, which calls onProgress and the
 * listener.
 */
package cn.brirorel.sweet.core.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    final ProgressListener listener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(@NonNull RequestBody body, @Nullable ProgressListener listener) {
        this.body = body;
        this.listener = listener;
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
        // Each writeTo wraps the sink it is given, so a body written again reaches the new sink.
        bufferedSink = Okio.buffer(wrapSink(sink));

        body.writeTo(bufferedSink);

        // The buffer keeps the last bytes until it is flushed; without this they would not reach
        // the ProgressSink or the real sink before writeTo returns.
        bufferedSink.flush();
    }

    /**
     * Hook for subclasses; ProgressSink calls it before the listener on each write, and here it
     * does nothing.
     */
    public void onProgress(long bytesWritten, long totalSize) throws IOException {

    }

    private Sink wrapSink(Sink sink) {
        return new ProgressSink(this, sink);
    }

}
