/*
 * Converts between bytes and standard padded Base64 text through two lookup tables that the static
 * block fills once. ENCODE_TABLE maps a 6-bit value to a character, and DECODE_TABLE maps a
 * character code below 128 to its value or -1. encode turns each 3 bytes into 4 characters and
 * pads a 1- or 2-byte tail. decode strips whitespace in place, checks each character, and returns
 * null instead of throwing on malformed input.
 */
package com.prilara.alipay;

public final class Base64 {
    private static final int ALPHABET_SIZE = 64;
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_GROUP = 24;
    private static final int BIT_128_LIMIT = 128;
    private static byte[] DECODE_TABLE = new byte[BIT_128_LIMIT];
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];
    private static final int NIBBLE_BITS = 4;
    private static char PAD_CHAR = '=';
    private static final int SHIFT_16 = 16;
    private static final int SIGN_BIT_MASK = -128;

    public static String encode(byte[] packedBase64) {
        if (packedBase64 == null) {
            return null;
        }
        // The remainder is 0, 8 or 16 bits. Example: 5 bytes give 40 bits, so 1 full group and 16
        // leftover bits, which become 8 characters ending in one pad.
        int packedBase64Bits = packedBase64.length * BITS_PER_BYTE;
        if (packedBase64Bits == 0) {
            return "";
        }
        int overflowBits = packedBase64Bits % BITS_PER_GROUP;
        int groups = packedBase64Bits / BITS_PER_GROUP;
        char[] base64;
        if (overflowBits != 0) {
            base64 = new char[((groups + 1) * NIBBLE_BITS)];
        } else {
            base64 = new char[(groups * NIBBLE_BITS)];
        }
        int packedBase64I = 0;
        int base64I = 0;
        for (int group = 0; group < groups; group++) {
            byte b1 = packedBase64[packedBase64I++];
            byte b2 = packedBase64[packedBase64I++];
            byte b3 = packedBase64[packedBase64I++];
            // k and l1 keep the low bits of b1 and b2 that become the high bits of the next 6-bit
            // index.
            byte l1 = (byte) (b2 & 15);
            byte k = (byte) (b1 & 3);
            // a negative byte sign-extends when shifted, so its upper bits are cleared again
            byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> NIBBLE_BITS) : (byte) (b2 >> NIBBLE_BITS ^ 0xf0);
            byte val3 = (b3 & SIGN_BIT_MASK) == 0 ? (byte) (b3 >> 6) : (byte) (b3 >> 6 ^ 0xfc);
            base64[base64I++] = ENCODE_TABLE[val1];
            // val2 is 0..15 and k << 4 adds 0, 16, 32 or 48, so the index stays within 0..63.
            base64[base64I++] = ENCODE_TABLE[val2 | k << NIBBLE_BITS];
            base64[base64I++] = ENCODE_TABLE[val3 | l1 << 2];
            base64[base64I++] = ENCODE_TABLE[b3 & 63];
        }
        // One leftover byte gives two characters and two pads; two leftover bytes give three
        // characters and one pad.
        if (overflowBits == BITS_PER_BYTE) {
            byte b1 = packedBase64[packedBase64I];
            byte k = (byte) (b1 & 3);
            byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            base64[base64I++] = ENCODE_TABLE[val1];
            base64[base64I++] = ENCODE_TABLE[k << NIBBLE_BITS];
            base64[base64I++] = PAD_CHAR;
            base64[base64I] = PAD_CHAR;
        } else if (overflowBits == SHIFT_16) {
            byte b1 = packedBase64[packedBase64I];
            byte b2 = packedBase64[packedBase64I + 1];
            byte l1 = (byte) (b2 & 15);
            byte k = (byte) (b1 & 3);
            byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> NIBBLE_BITS) : (byte) (b2 >> NIBBLE_BITS ^ 0xf0);
            base64[base64I++] = ENCODE_TABLE[val1];
            base64[base64I++] = ENCODE_TABLE[val2 | k << NIBBLE_BITS];
            base64[base64I++] = ENCODE_TABLE[l1 << 2];
            base64[base64I] = PAD_CHAR;
        }
        return new String(base64);
    }

    public static byte[] decode(String encodedString) {
        if (encodedString == null) {
            return null;
        }
        char[] base64Data = encodedString.toCharArray();
        // From here only the first len characters of the compacted array are valid.
        int len = removeWhitespace(base64Data);
        // Once whitespace is gone the length must be a multiple of 4; empty or all-whitespace
        // input gives an empty array.
        if (len % NIBBLE_BITS != 0) {
            return null;
        }
        int numberQuadruple = len / NIBBLE_BITS;
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        int packedBase64I = 0;
        int outCharIndex = 0;
        byte[] decodedData = new byte[(numberQuadruple * 3)];
        int d;
        // Covers every quartet but the last; none of these may hold '=', because isBase64 rejects
        // it.
        for (d = 0; d < numberQuadruple - 1; d++) {
            char d1 = base64Data[packedBase64I++];
            if (!isBase64(d1)) {
                return null;
            }
            char d2 = base64Data[packedBase64I++];
            if (!isBase64(d2)) {
                return null;
            }
            char d3 = base64Data[packedBase64I++];
            if (!isBase64(d3)) {
                return null;
            }
            char d4 = base64Data[packedBase64I++];
            if (!isBase64(d4)) {
                return null;
            }
            byte b1 = DECODE_TABLE[d1];
            byte b2 = DECODE_TABLE[d2];
            byte b3 = DECODE_TABLE[d3];
            byte b4 = DECODE_TABLE[d4];
            // Four 6-bit values rebuild 3 bytes as 6+2, 4+4 and 2+6 bits; the byte casts drop any
            // bits shifted above bit 7.
            decodedData[outCharIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[outCharIndex++] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
            decodedData[outCharIndex++] = (byte) ((b3 << 6) | b4);
        }
        // The last quartet may end in pads, but its first two characters must be in the alphabet.
        char d5 = base64Data[packedBase64I++];
        if (!isBase64(d5)) {
            return null;
        }
        char d6 = base64Data[packedBase64I++];
        if (!isBase64(d6)) {
            return null;
        }
        byte b1 = DECODE_TABLE[d5];
        byte b2 = DECODE_TABLE[d6];
        char d7 = base64Data[packedBase64I++];
        char d8 = base64Data[packedBase64I];
        if (isBase64(d7) && isBase64(d8)) {
            byte b5 = DECODE_TABLE[d7];
            byte b6 = DECODE_TABLE[d8];
            decodedData[outCharIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[outCharIndex++] = (byte) (((b5 >> 2) & 15) | ((b2 & 15) << 4));
            decodedData[outCharIndex] = (byte) ((b5 << 6) | b6);
            return decodedData;
        }
        // Two pads mean one byte, and the unused low 4 bits of the second value must be zero.
        // Example: values 19 and 16 give 19 << 2 | 16 >> 4 = 77, with 16 & 15 = 0. Here d equals
        // numberQuadruple - 1, so d * 3 bytes are copied.
        if (isPad(d7) && isPad(d8)) {
            if ((b2 & 15) != 0) {
                return null;
            }
            byte[] tmp = new byte[((d * 3) + 1)];
            System.arraycopy(decodedData, 0, tmp, 0, d * 3);
            tmp[outCharIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        }
        // One pad means two bytes, and the low 2 bits of the third value must be zero; a pad
        // followed by a data character falls through to null.
        if (isBase64(d7) && isPad(d8)) {
            byte b5 = DECODE_TABLE[d7];
            if ((b5 & 3) != 0) {
                return null;
            }
            byte[] tmp = new byte[((d * 3) + 2)];
            System.arraycopy(decodedData, 0, tmp, 0, d * 3);
            tmp[outCharIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[outCharIndex + 1] = (byte) (((b5 >> 2) & 15) | ((b2 & 15) << 4));
            return tmp;
        }
        return null;
    }

    private static boolean isBase64(char octect) {
        // The bound check keeps non-ASCII characters from indexing past DECODE_TABLE.
        return octect < BIT_128_LIMIT && DECODE_TABLE[octect] != -1;
    }

    private static boolean isWhiteSpace(char octect) {
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t';
    }

    /**
     * Moves non-whitespace characters to the front and returns their count; a null array counts as
     * 0.
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int i = 0;
        int length = 0;
        int len = chars.length;
        while (i < len) {
            if (!isWhiteSpace(chars[i])) {
                int length2 = length + 1;
                chars[length] = chars[i];
                length = length2;
            }
            i++;
        }
        return length;
    }

    private static boolean isPad(char octect) {
        return octect == PAD_CHAR;
    }

    static {
        // Runs on class load, before any encode or decode. DECODE_TABLE starts all -1, then maps
        // A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63; ENCODE_TABLE is the
        // inverse.
        int i;
        for (i = 0; i < BIT_128_LIMIT; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        int i2 = 26;
        int j = 0;
        while (i2 <= 51) {
            ENCODE_TABLE[i2] = (char) (j + 97);
            i2++;
            j++;
        }
        i2 = 52;
        j = 0;
        while (i2 <= 61) {
            ENCODE_TABLE[i2] = (char) (j + 48);
            i2++;
            j++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
