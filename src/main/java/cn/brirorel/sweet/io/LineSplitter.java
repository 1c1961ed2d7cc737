/*
 * Splits a char stream into lines ending in \n, \r or \r\n, even when a \r\n pair is split across
 * two write calls. Text without a terminator stays in line until a later write or flush, and each
 * completed line goes to onLine without its terminator.
 */
package cn.brirorel.sweet.io;

import java.io.IOException;

abstract class LineSplitter {

    private StringBuilder line = new StringBuilder();

    private boolean sawCr;

    protected void write(char[] buffer, int off, int len) throws IOException {
        int pos = off;

        // A \r ended the previous chunk, so that line is emitted now, and this chunk's first char
        // is skipped if it is the \n of the pair. Example: "x\r" then "\ny" emits "x" once and
        // keeps "y".
        if (sawCr && len > 0) {
            if (emitLine(buffer[pos] == '\n')) {
                pos++;
            }
        }
        int end = off + len;
        for (int i = pos; i < end; i++) {
            switch (buffer[i]) {
                case '\n':
                    this.line.append(buffer, pos, i - pos);
                    emitLine(true);
                    pos = i + 1;
                    break;
                case '\r':
                    this.line.append(buffer, pos, i - pos);
                    sawCr = true;
                    if (i + 1 < end && emitLine(buffer[i + 1] == '\n')) {
                        i++;
                    }
                    pos = i + 1;
                    break;
            }
        }
        this.line.append(buffer, pos, off + len - pos);
    }

    private boolean emitLine(boolean sawNl) throws IOException {
        String separator = sawCr ? (sawNl ? "" : "") : (sawNl ? "" : "");
        String line = this.line.toString();
        onLine(line, separator);
        this.line = new StringBuilder();
        sawCr = false;
        return sawNl;
    }

    protected void flush() throws IOException {
        if (sawCr || line.length() > 0) {
            emitLine(false);
        }
    }

    protected abstract void onLine(String line, String end) throws IOException;
}
