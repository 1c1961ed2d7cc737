/*
 * Package-private class that declares no fields or methods.
 */
package cn.brirorel.sweet.core;

class CoreUtils {
}
