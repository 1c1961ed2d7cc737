/*
 * Reads lines from any Readable: readLine fills a 4096-char array, hands it to a QueueingSplitter
 * that queues finished lines in lines, and returns the oldest queued line.
 */
package cn.brirorel.sweet.io;

import java.io.IOException;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.LinkedList;
import java.util.Queue;

public final class LineReader {

    private final Readable source;
    private final Reader reader;
    private final char[] buffer = new char[0x1000];
    private final CharBuffer charBuffer = CharBuffer.wrap(buffer);
    final Queue<String> lines = new LinkedList<>();
    private final LineSplitter splitter = new QueueingSplitter(this);

    public LineReader(Readable source) {
        this.source = source;
        this.reader = source instanceof Reader ? (Reader) source : null;
    }

    public String readLine() throws IOException {
        while (lines.peek() == null) {
            ((Buffer) charBuffer).clear();
            int read = reader != null ? reader.read(buffer, 0, buffer
                    .length) : source.read(charBuffer);
            // At end of input the pending partial line is emitted, and once the queue is empty
            // poll gives null. Example: "a\nb" yields "a", then "b" from flush, then null.
            if (read == -1) {
                splitter.flush();
                break;
            }
            splitter.write(buffer, 0, read);
        }
        return lines.poll();
    }
}
