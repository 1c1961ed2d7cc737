/*
 * Lets a source that loads a file path serve as a MediaManager.DataSourceProvider. Implementers
 * write only loadData, and fetch adapts it to MediaManager's callback.
 */
package cn.brirorel.sweet.core;

public final class DataSources {

    private DataSources() {
    }

    public interface DataSource extends MediaManager.DataSourceProvider {
        void loadData(@android.support.annotation.NonNull DataSourceCallback callback);

        /**
         * Forwards the loaded path, which may be null, unchanged to onDataSourceReady.
         */
        @Override
        default void fetch(@android.support.annotation.NonNull MediaManager.SourceReadyCallback callback) {
            loadData(callback::onDataSourceReady);
        }
    }

    public interface DataSourceCallback {
        void onDataReady(@android.support.annotation.Nullable String sourcePath);
    }
}
