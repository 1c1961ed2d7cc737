package cn.brirorel.sweet.common;

/**
 * Marker for the screens that pass values through intent extras.
 */
public interface IntentKeys {
}
