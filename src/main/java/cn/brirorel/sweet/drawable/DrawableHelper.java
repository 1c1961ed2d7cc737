/*
 * Declares an empty package-private class with no members.
 */
package cn.brirorel.sweet.drawable;

class DrawableHelper {
}
