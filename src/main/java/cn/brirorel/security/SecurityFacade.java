package cn.brirorel.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts every frame and body that the app and its server exchange: AES-GCM over UTF-8 text under a fresh random
 * IV, which leads the sealed text, Base64 on the wire. Both sides use this class, so they share its key.
 */
public final class SecurityFacade {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("sweet.frame.key!".getBytes(StandardCharsets.UTF_8), "AES");
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SecurityFacade() {
    }

    public static String encrypt(String text) {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        byte[] sealed = apply(Cipher.ENCRYPT_MODE, iv, text.getBytes(StandardCharsets.UTF_8));
        byte[] frame = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, frame, IV_LENGTH, sealed.length);
        return Base64.getEncoder().encodeToString(frame);
    }

    public static String decrypt(String text) {
        byte[] frame = Base64.getDecoder().decode(text.trim());
        byte[] sealed = Arrays.copyOfRange(frame, IV_LENGTH, frame.length);
        return new String(apply(Cipher.DECRYPT_MODE, Arrays.copyOf(frame, IV_LENGTH), sealed), StandardCharsets.UTF_8);
    }

    private static byte[] apply(int mode, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, KEY, new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
