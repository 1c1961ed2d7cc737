/*
 * Converts bytes to lowercase hexadecimal and back, using a 16-entry encode table and a 128-entry
 * reverse table that the constructor builds once. Decoding accepts upper- or lowercase digits and
 * skips spaces, tabs, carriage returns and newlines. It reports non-hex characters as IOException.
 * Every method writes to a caller-supplied OutputStream and returns the number of bytes written.
 */
package cn.brirorel.sweet.util;

import java.io.IOException;
import java.io.OutputStream;

public class HexCodec {
    protected final byte[] encodeTable = {(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'};

    /*
     * decoding table, filled in by initialize().
     */
    protected final byte[] decodeTable = new byte[128];

    public HexCodec() {
        // initialize must run before any decode, because a fresh Java array is all zeros and would
        // decode every character as 0.
        initialize();
    }

    protected void initialize() {
        for (int i = 0; i < decodeTable.length; i++) {
            // Every ASCII code is marked invalid first, so only the entries set below decode to a
            // value.
            decodeTable[i] = -1;
        }
        for (int i = 0; i < encodeTable.length; i++) {
            decodeTable[encodeTable[i]] = (byte) i;
        }

        // Uppercase letters reuse the lowercase values, so 'A' and 'a' both decode to 10.
        decodeTable['A'] = decodeTable['a'];
        decodeTable['B'] = decodeTable['b'];
        decodeTable['C'] = decodeTable['c'];
        decodeTable['D'] = decodeTable['d'];
        decodeTable['E'] = decodeTable['e'];
        decodeTable['F'] = decodeTable['f'];
    }

    /**
     * encode the input data producing a Hex output stream.
     * 
     * @return the number of bytes produced.
     */
    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        for (int i = off; i < off + length; i++) {
            // Masking gives 0..255, and the shift then selects the high nibble first: 0x3C writes
            // '3' and then 'c'.
            int v = data[i] & 0xff;

            out.write(encodeTable[(v >>> 4)]);
            out.write(encodeTable[v & 0xf]);
        }
        // Each input byte yields two characters; an empty range yields 0 and writes nothing.
        return length * 2;
    }

    private static boolean ignore(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    /**
     * decode the Hex encoded byte data writing it to the given output stream,
     * whitespace characters will be ignored.
     * 
     * @return the number of bytes produced.
     */
    public int decode(byte[] data, int off, int length, OutputStream out) throws IOException {
        byte b1, b2;
        int outLen = 0;
        int end = off + length;

        // Trailing whitespace is trimmed first, so the pair loop stops at the last digit instead
        // of trying to read a digit after it.
        while (end > off) {
            if (!ignore((char) data[end - 1])) {
                break;
            }

            end--;
        }

        int i = off;
        while (i < end) {
            // Whitespace may sit before a pair or between its two digits, so "4 1" decodes to
            // 0x41.
            while (i < end && ignore((char) data[i])) {
                i++;
            }

            b1 = decodeTable[data[i++]];

            while (i < end && ignore((char) data[i])) {
                i++;
            }

            b2 = decodeTable[data[i++]];

            // Invalid table entries are -1, so the OR is negative whenever either digit is
            // invalid.
            if ((b1 | b2) < 0) {
                throw new IOException("invalid characters encountered in Hex data");
            }

            out.write((b1 << 4) | b2);

            outLen++;
        }

        return outLen;
    }

    /**
     * decode the Hex encoded String data - whitespace will be ignored.
     * 
     * @return the number of bytes produced.
     */
    public int decode(String data, OutputStream out) throws IOException {
        byte b1, b2;
        int length = 0;

        // The algorithm is the same as in the byte-array overload, but it indexes the table with
        // chars from the string.
        int end = data.length();
        while (end > 0) {
            if (!ignore(data.charAt(end - 1))) {
                break;
            }

            end--;
        }

        int i = 0;
        while (i < end) {
            while (i < end && ignore(data.charAt(i))) {
                i++;
            }

            b1 = decodeTable[data.charAt(i++)];

            while (i < end && ignore(data.charAt(i))) {
                i++;
            }

            b2 = decodeTable[data.charAt(i++)];

            if ((b1 | b2) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }

            out.write((b1 << 4) | b2);

            length++;
        }
        return length;
    }
}
