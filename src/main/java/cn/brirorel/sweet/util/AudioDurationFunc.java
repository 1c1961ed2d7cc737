/*
 * Adapts AudioRecorder.getDurationUs to an RxJava Func1. The file given to create is kept and
 * passed along with each emitted output file.
 */
package cn.brirorel.sweet.util;

import java.io.File;

final class AudioDurationFunc implements rx.functions.Func1<File, Long> {
    public static rx.functions.Func1<File, Long> create(File file) {
        return new AudioDurationFunc(file);
    }

    private final File file;

    private AudioDurationFunc(File file) {
        this.file = file;
    }

    @Override
    public Long call(File outputFile) {
        return AudioRecorder.getDurationUs(outputFile, file);
    }
}
