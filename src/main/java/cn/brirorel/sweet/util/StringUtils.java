/*
 * Emptiness checks delegate to StringUtils2, two regex finders test input against fixed patterns,
 * and addPrefix prepends one of those pattern strings as a literal.
 */
package cn.brirorel.sweet.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link String}, {@link CharSequence} utilities.
 */
public final class StringUtils {
    /**
     * This is used both as a regular expression in hasMatch and as a literal prefix in addPrefix,
     * so a change here affects both.
     */
    private static final String PATTERN = "";

    public static final String EMPTY = "";

    private static final String PATTERN_ALT = "";

    private StringUtils() {
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return StringUtils2.isEmpty(str);
    }

    public static boolean isBlank(@Nullable String str) {
        return StringUtils2.isBlank(str);
    }

    public static String randomUuid() {
        // Returns a random version-4 UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }

    public static boolean hasMatch(@NonNull String str) {
        return matchesPattern(str, PATTERN);
    }

    public static boolean isFourChars(@NonNull String appCode) {
        if (StringUtils2.isEmpty(appCode)) {
            return false;
        }
        // Only the exact length counts, so "ab12" gives true and "abc" gives false.
        if (appCode.length() == 4) {
            return true;
        }
        return false;
    }

    public static boolean hasDefaultMatch(@NonNull String str) {
        return matchesPattern(str, PATTERN_ALT);
    }

    private static boolean matchesPattern(@NonNull String str, String pattern) {
        // The pattern is compiled on every call, and find() succeeds on a match anywhere in str,
        // not only on the whole string.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Prepends the prefix unless the string is empty or already starts with it.
     */
    public static String addPrefix(@Nullable String url) {
        if (!StringUtils2.isEmpty(url)) {
            if (!url.startsWith(PATTERN)) {
                return PATTERN + url;
            }
        }
        return url;
    }
}
