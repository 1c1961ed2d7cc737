/*
 * Single-instance enum Dagger factory for MediaManager: get and newInstance each construct a new
 * manager, while create hands out the one INSTANCE.
 */
package cn.brirorel.sweet.core;

/**
 * {@link MediaManager} 的工厂。
 */
public enum MediaManagerFactory implements dagger.internal.Factory<MediaManager> {

    INSTANCE;

    @Override
    public MediaManager get() {
        return newInstance();
    }

    public MediaManager newInstance() {
        return new MediaManager();
    }

    public static dagger.internal.Factory<MediaManager> create() {
        return INSTANCE;
    }
}
