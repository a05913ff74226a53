/*
 * Converts bytes to standard Base64 text and back. The static block fills VALOR once from
 * ALFABETO, making it the reverse lookup that decode uses, with -1 marking any character outside
 * the alphabet. decode accepts exactly the shapes encode produces, with '=' allowed only as
 * trailing padding.
 */
package com.dravaro.lostminercn.plus;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks).
 */
public class Base64 {

    private static final char[] ALFABETO =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Covers the ASCII range only. decode checks c < 128 before indexing, so a non-ASCII character
     * is rejected instead of overrunning the array.
     */
    private static final int[] VALOR = new int[128];

    static {
        java.util.Arrays.fill(VALOR, -1);
        for (int i = 0; i < ALFABETO.length; i++) {
            VALOR[ALFABETO[i]] = i;
        }
    }

    public static String encode(byte[] source) {
        // The capacity is the exact output length, four characters for each started group of three
        // bytes: 5 bytes give (7/3)*4 = 8.
        StringBuilder sb = new StringBuilder((source.length + 2) / 3 * 4);
        for (int i = 0; i < source.length; i += 3) {
            // The & 0xff stops negative bytes from sign-extending into the upper bits of n.
            int n = (source[i] & 0xff) << 16;
            int resto = source.length - i;
            if (resto > 1) n |= (source[i + 1] & 0xff) << 8;
            if (resto > 2) n |= source[i + 2] & 0xff;
            sb.append(ALFABETO[(n >> 18) & 63]);
            sb.append(ALFABETO[(n >> 12) & 63]);
            // For a final group of one byte, 0x4D: n is 0x4D0000, the first two sextets are 19 and
            // 16, and the output is "TQ==".
            sb.append(resto > 1 ? ALFABETO[(n >> 6) & 63] : '=');
            sb.append(resto > 2 ? ALFABETO[n & 63] : '=');
        }
        return sb.toString();
    }

    /**
     * The length must be a multiple of 4, with at most two '=' at the end.
     */
    public static byte[] decode(String s) throws Base64DecoderException {
        int len = s.length();
        if (len % 4 != 0) {
            throw new Base64DecoderException("length is not a multiple of 4: " + len);
        }
        int pad = 0;
        if (len > 0 && s.charAt(len - 1) == '=') pad++;
        if (len > 1 && s.charAt(len - 2) == '=') pad++;
        // "TQ==" has length 4 and two pads, so 3 - 2 = 1 byte. An empty string gives an empty
        // array.
        byte[] out = new byte[len / 4 * 3 - pad];
        int o = 0;
        for (int i = 0; i < len; i += 4) {
            int n = 0;
            for (int k = 0; k < 4; k++) {
                char c = s.charAt(i + k);
                int v;
                // '=' counts as zero only in the final pad positions. An '=' anywhere earlier
                // finds -1 in VALOR and throws, so "T===" is rejected at index 1.
                if (c == '=' && i + k >= len - pad) {
                    v = 0;
                } else {
                    v = c < 128 ? VALOR[c] : -1;
                    if (v < 0) {
                        throw new Base64DecoderException("bad character at " + (i + k));
                    }
                }
                n = (n << 6) | v;
            }
            // These guards drop the bytes that came from padding, so the last group writes only
            // one or two bytes when padded.
            if (o < out.length) out[o++] = (byte) (n >> 16);
            if (o < out.length) out[o++] = (byte) (n >> 8);
            if (o < out.length) out[o++] = (byte) n;
        }
        return out;
    }
}
