package cn.brirorel.sweet.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Convert binary data to and from Hex encodings.
 */
public final class Hex {
    private final static HexCodec encoder = new HexCodec();

    private Hex() {
    }

    /**
     * Encode the input data producing a Hex string.
     * 
     * @return a String containing the Hex encoded data.
     */
    public static String encode(byte[] data) {
        return encode(data, 0, data.length);
    }

    /**
     * Encode the given range of the input data producing a Hex string.
     * 
     * @return a String containing the Hex encoded data.
     */
    public static String encode(byte[] data, int off, int length) {
        return bytesToString(encodeToBytes(data, off, length));
    }

    public static byte[] encodeToBytes(byte[] data) {
        return encodeToBytes(data, 0, data.length);
    }

    public static byte[] encodeToBytes(byte[] data, int off, int length) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            encoder.encode(data, off, length, bOut);
        } catch (Exception e) {
            throw new IllegalStateException("exception encoding Hex string: " + e.getMessage(), e);
        }
        return bOut.toByteArray();
    }

    /**
     * Encode the byte data to Hex data writing it to the given output stream.
     * 
     * @return the number of bytes produced.
     */
    public static int encodeTo(byte[] data, OutputStream out) throws IOException {
        return encoder.encode(data, 0, data.length, out);
    }

    /**
     * Encode the byte data to Hex data writing it to the given output stream.
     * 
     * @return the number of bytes produced.
     */
    public static int encodeTo(byte[] data, int off, int length, OutputStream out) throws IOException {
        return encoder.encode(data, off, length, out);
    }

    /**
     * decode the Hex encoded byte data - whitespace will be ignored.
     * 
     * @return a byte array representing the decoded data.
     */
    public static byte[] decodeToBytes(byte[] data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            encoder.decode(data, 0, data.length, bOut);
        } catch (Exception e) {
            throw new IllegalStateException("exception decoding Hex data: " + e.getMessage(), e);
        }

        return bOut.toByteArray();
    }

    /**
     * decode the Hex encoded string data - whitespace will be ignored.
     * 
     * @return a byte array representing the decoded data.
     */
    public static byte[] decode(String data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            encoder.decode(data, bOut);
        } catch (Exception e) {
            throw new IllegalStateException("exception decoding Hex string: " + e.getMessage(), e);
        }

        return bOut.toByteArray();
    }

    /**
     * decode the Hex encoded string data writing it to the given output stream,
     * whitespace characters will be ignored.
     * 
     * @return the number of bytes produced.
     */
    public static int decodeTo(String data, OutputStream out) throws IOException {
        return encoder.decode(data, out);
    }

    private static String bytesToString(byte[] bytes) {
        return new String(bytesToChars(bytes));
    }

    private static char[] bytesToChars(byte[] bytes) {
        char[] chars = new char[bytes.length];

        for (int i = 0; i != chars.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }

        return chars;
    }
}
