/*
 * DataSource backed by a local File. Loading reports the file's absolute path straight to the
 * callback on the calling thread, and equality and hashing follow the wrapped file.
 */
package cn.brirorel.sweet.core;

import java.io.File;

import cn.brirorel.sweet.core.DataSources.DataSource;
import cn.brirorel.sweet.core.DataSources.DataSourceCallback;

public class FileDataSource implements DataSource {
    private final File file;

    public FileDataSource(File file) {
        this.file = file;
    }

    @Override
    public void loadData(@android.support.annotation.NonNull DataSourceCallback callback) {
        // A null file yields a null path instead of an exception.
        callback.onDataReady(file == null ? null : file.getAbsolutePath());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileDataSource that = (FileDataSource) o;
        // An instance wrapping a null file is equal only to itself, through the identity check
        // above.
        return file != null && file.equals(that.file);
    }

    @Override
    public int hashCode() {
        return file != null ? file.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FileDataSource{" +
                "file=" + file +
                '}';
    }
}
