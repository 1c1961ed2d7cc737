package cn.brirorel.sweet.core;

/**
 * {@link MediaManager} 的工厂。
 */
public enum MediaManagerFactory implements a.a.e_2<MediaManager> {

    INSTANCE;

    @Override
    public MediaManager b() {
        return newInstance();
    }

    /**
     * Every call builds a new MediaManager; nothing here shares instances.
     */
    public MediaManager newInstance() {
        return new MediaManager();
    }

    public static a.a.e_2<MediaManager> create() {
        return INSTANCE;
    }
}
