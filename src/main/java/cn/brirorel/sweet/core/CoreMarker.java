/*
 * An empty package-private class with no members or behavior.
 */
package cn.brirorel.sweet.core;

class CoreMarker {
}
