/*
 * Computes an MD5 digest of a string and returns it as lowercase hex through Hex.encode, which
 * always gives 32 characters when the digest succeeds.
 */
package cn.brirorel.sweet.util;

import android.support.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MessageDigest utilities.
 */
public final class DigestUtils {
    private static final String TAG = "MessageDigestUtils";

    private DigestUtils() {
    }

    @NonNull
    public static String digest(@NonNull String content) {
        String sign = "";
        try {
            // The bytes come from the platform default charset, and if MD5 is unavailable the
            // exception is swallowed and the initial "" is returned.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            sign = Hex.encode(digest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return sign;
    }
}
