/*
 * An empty package-private class with no fields or methods.
 */
package cn.brirorel.sweet.widget;

class EmptyHolder {
}
