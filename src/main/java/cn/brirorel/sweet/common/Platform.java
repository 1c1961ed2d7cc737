package cn.brirorel.sweet.common;

/**
 * Operating system sent as "os_type".
 */
public enum Platform {
}
