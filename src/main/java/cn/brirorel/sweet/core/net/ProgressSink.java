/*
 * Forwarding sink that passes each write to its delegate, then reports the running byte count to
 * its ProgressRequestBody and to the listener.
 */
package cn.brirorel.sweet.core.net;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class ProgressSink extends ForwardingSink {
    final ProgressRequestBody owner;
    long bytesWritten = 0l;
    long contentLength = 0l;

    ProgressSink(ProgressRequestBody owner, Sink delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);

        // The total is read on the first write and cached. 0 means not yet known, so a body
        // reporting 0 is asked again on every write, while -1 is kept.
        if (contentLength == 0) {
            contentLength = owner.contentLength();
        }

        bytesWritten += byteCount;

        owner.onProgress(bytesWritten, contentLength);
        if (owner.listener != null) {
            owner.listener.onProgress(bytesWritten, contentLength);
        }

    }
}
