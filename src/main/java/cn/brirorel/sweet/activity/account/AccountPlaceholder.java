/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.brirorel.sweet.activity.account;

class AccountPlaceholder {

}
