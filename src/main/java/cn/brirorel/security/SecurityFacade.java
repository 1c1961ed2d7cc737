package cn.brirorel.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts every frame and body that the app and its server exchange: AES over UTF-8 text, Base64 on the wire. Both
 * sides use this class, so they share its key.
 */
public final class SecurityFacade {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("sweet.frame.key!".getBytes(StandardCharsets.UTF_8), "AES");

    private SecurityFacade() {
    }

    public static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(apply(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) {
        return new String(apply(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private static byte[] apply(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
