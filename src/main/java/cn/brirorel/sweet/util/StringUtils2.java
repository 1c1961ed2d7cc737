/*
 * Null-tolerant string checks, a test for Chinese characters, a phone number comparison, a LIKE
 * pattern builder for searches, and random UUID ids under several names.
 */
package cn.brirorel.sweet.util;

import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;

import java.util.UUID;
import java.util.regex.Pattern;

public final class StringUtils2 {

    /**
     * Covers the CJK Unified Ideographs range U+4E00 to U+9FA5. For containsChinese, one such
     * character anywhere in the string is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private StringUtils2() {
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyString(@Nullable String str) {
        return isEmpty(str);
    }

    public static boolean isNotEmpty(@Nullable String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(@Nullable CharSequence str) {
        // trim removes characters up to U+0020, so a string of only spaces, tabs or newlines
        // counts as blank.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean hasText(@Nullable String str) {
        return !isBlank(str);
    }

    public static boolean containsChinese(@Nullable String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isSameNumber(@Nullable String a, @Nullable String b) {
        // If either number is null the result is false. Otherwise PhoneNumberUtils.compare
        // decides, and it can treat differently formatted forms of one number as equal.
        return a != null && b != null && PhoneNumberUtils.compare(a, b);
    }

    /**
     * Builds a LIKE pattern that matches the key's characters in order with anything between them:
     * "ab" gives "%A%B%", and null or "" gives "%". Backslash, percent and underscore are preceded
     * by a backslash, which SQL treats as literal only when the query declares ESCAPE '\'.
     */
    public static String toSearchKeyPattern(@Nullable String key) {
        StringBuilder sb = new StringBuilder("%");
        if (key != null) {
            String upper = key.toUpperCase();
            for (int i = 0; i < upper.length(); i++) {
                char ch = upper.charAt(i);
                if (ch == '\\' || ch == '%' || ch == '_') {
                    sb.append('\\');
                }
                sb.append(ch).append('%');
            }
        }
        return sb.toString();
    }

    public static String getId() {
        // Each id is a random version 4 UUID, 36 characters with hyphens. The other four id
        // methods all return this.
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return getId();
    }

    public static String generateRequestId() {
        return getId();
    }

    public static String newId() {
        return getId();
    }

    public static String randomId() {
        return getId();
    }
}
