/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, returning
 * null for input it rejects. Both directions share two lookup tables filled once in the static
 * block: ENCODE_TABLE maps each 6-bit value to its character, and DECODE_TABLE maps ASCII codes
 * back to 6-bit values or -1. decode first compacts whitespace out of its own char copy, then
 * reads four characters at a time, accepting padding only in the final group.
 */
package app.network;

import java.io.UnsupportedEncodingException;

public final class Base64 {

  private static final int ASCII_SIZE = 128;
  private static final int ENCODE_TABLE_SIZE = 64;
  private static final int GROUP_BITS = 24;
  private static final int BYTE_BITS = 8;
  private static final int TWO_BYTE_BITS = 16;
  private static final int NIBBLE_BITS = 4;
  private static final int SIGN_BIT_MASK = -128;

  /**
   * The padding character.
   */
  private static char PAD_CHAR = '=';

  /**
   * Indexed by char code; every character outside the alphabet keeps -1, which isBase64Char relies
   * on to reject it.
   */
  private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];

  private static char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

  static {

    // populate decode table
    for (int i=0; i < DECODE_TABLE.length; i++) {
      DECODE_TABLE[i] = (byte) -1;
    }

    // capital letters
    for (int i = 'Z'; i >= 'A'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'A');
    }

    // small letters
    for (int i = 'z'; i >= 'a'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'a' + 26);
    }

    // numbers
    for (int i = '9'; i >= '0'; i--) {
      DECODE_TABLE[i] = (byte) (i - '0' + 52);
    }

    DECODE_TABLE['+'] = (byte) 62;
    DECODE_TABLE['/'] = (byte) 63;

    // encode
    for (int i=0; i <= 25; i++) {
      ENCODE_TABLE[i] = (char) ('A'+i);
    }

    int i = 0;
    for (int j = 26; j <= 51; j++, i++) {
      ENCODE_TABLE[j] = (char) ('a'+i);
    }

    i = 0;
    for (int j = 52; j <= 61; j++, i++) {
      ENCODE_TABLE[j] = (char) ('0'+i);
    }

    ENCODE_TABLE[62] = '+';
    ENCODE_TABLE[63] = '/';
  }

  private static boolean isWhitespace(char c) {
    return c == ' ' || c == '\r' || c == '\n' || c == '\t';
  }

  private static boolean isPadChar(char c) {
    return c == PAD_CHAR;
  }

  private static boolean isBase64Char(char c) {
    // The range check runs first, so a char code of 128 or more never indexes past the 128-entry
    // table.
    return c < ASCII_SIZE && DECODE_TABLE[c] != -1;
  }

  /**
   * Encodes a byte array into Base64 format.
   * 
   * @param in
   *            An array containing the data bits to be encoded.
   * @return A string with the Base64 encoded data, or null if in is null.
   */
  public static String encode(byte[] in) {
    if (in == null) {
      return null;
    }

    // 8 bits per byte * byteCount/ 6 bits to make a base64 char
    int inputBits = in.length * BYTE_BITS;
    // An empty array yields an empty string rather than a zero-length group.
    if (inputBits == 0) {
      return "";
    }
    int modBits = inputBits % GROUP_BITS;
    // The length rounds up to whole 24-bit groups of four characters each; for 5 input bytes, 40
    // bits give one full group plus a 16-bit remainder, so 8 characters.
    int outChars = inputBits / GROUP_BITS;
    if (modBits != 0) {
      outChars++;
    }
    outChars *= 4;
    char[] out = new char[outChars];

    int outIdx = 0;
    int inIdx = 0;
    for (int i = 0; i < inputBits / GROUP_BITS; i++) {
      byte byte0 = in[inIdx++];
      byte byte1 = in[inIdx++];
      byte byte2 = in[inIdx++];

      byte b0 = (byte) (byte1 & 0x0F);
      byte b1 = (byte) (byte0 & 0x03);

      // Shifting a negative byte sign-extends, so the XOR clears the copied high bits and keeps
      // the index within 0 to 63; byte 0xFF gives -1 >> 2, and XOR 0xC0 leaves 63.
      byte c0 = (byte0 & SIGN_BIT_MASK) == 0 ? (byte) (byte0 >> 2)
              : (byte) ((byte0 >> 2) ^ 0xC0);
      byte c1 = (byte1 & SIGN_BIT_MASK) == 0 ? (byte) (byte1 >> 4)
              : (byte) ((byte1 >> 4) ^ 0xF0);
      byte c2 = (byte2 & SIGN_BIT_MASK) == 0 ? (byte) (byte2 >> 6)
              : (byte) ((byte2 >> 6) ^ 0xFC);

      out[outIdx++] = ENCODE_TABLE[c0];
      out[outIdx++] = ENCODE_TABLE[c1 | (b1 << 4)];
      out[outIdx++] = ENCODE_TABLE[c2 | (b0 << 2)];
      out[outIdx++] = ENCODE_TABLE[byte2 & 0x3F];
    }

    // A one-byte remainder yields two characters and two pads; a two-byte remainder yields three
    // characters and one pad.
    if (modBits == BYTE_BITS) {
      byte byte0 = in[inIdx++];
      byte b1 = (byte) (byte0 & 0x03);
      byte c0 = (byte0 & SIGN_BIT_MASK) == 0 ? (byte) (byte0 >> 2)
              : (byte) ((byte0 >> 2) ^ 0xC0);

      out[outIdx++] = ENCODE_TABLE[c0];
      out[outIdx++] = ENCODE_TABLE[b1 << 4];
      out[outIdx++] = PAD_CHAR;
      out[outIdx++] = PAD_CHAR;
    } else if (modBits == TWO_BYTE_BITS) {
      byte byte0 = in[inIdx++];
      byte byte1 = in[inIdx++];

      byte b0 = (byte) (byte1 & 0x0F);
      byte b1 = (byte) (byte0 & 0x03);

      byte c0 = (byte0 & SIGN_BIT_MASK) == 0 ? (byte) (byte0 >> 2)
              : (byte) ((byte0 >> 2) ^ 0xC0);
      byte c1 = (byte1 & SIGN_BIT_MASK) == 0 ? (byte) (byte1 >> 4)
              : (byte) ((byte1 >> 4) ^ 0xF0);

      out[outIdx++] = ENCODE_TABLE[c0];
      out[outIdx++] = ENCODE_TABLE[c1 | (b1 << 4)];
      out[outIdx++] = ENCODE_TABLE[b0 << 2];
      out[outIdx++] = PAD_CHAR;
    }

    return new String(out);
  }

  /**
   * Decodes a Base64 string into a byte array.
   * 
   * @param hash
   *            A string containing Base64 character data.
   * @return A byte array containing the decoded data bits, or null if the data is invalid.
   */
  public static byte[] decode(String hash) {
    if (hash == null) {
      return null;
    }
    char[] Base64Char = hash.toCharArray();

    // Whitespace is squeezed out in place, so the length check and all indexing below use only the
    // compacted count.
    int Base64CharCount = stripWhitespace(Base64Char);

    if (Base64CharCount % 4 != 0) {
      return null;
    }

    int quadCount = Base64CharCount / 4;

    if (quadCount == 0) {
      return new byte[0];
    }
    int outCharCount = quadCount * 3;

    byte out[] = new byte[outCharCount];

    int inIdx = 0;
    int outIdx = 0;

    int i = 0;

    // Every group but the last must be four alphabet characters; padding is only accepted in the
    // final group handled after the loop.
    for (i = 0; i < quadCount - 1; i++) {
      if (!isBase64Char(Base64Char[inIdx++])
              || !isBase64Char(Base64Char[inIdx++])
              || !isBase64Char(Base64Char[inIdx++])
              || !isBase64Char(Base64Char[inIdx++])) {
        return null; // if found "no data" just return null
      }

      byte b0 = DECODE_TABLE[Base64Char[inIdx - 4]];
      byte b1 = DECODE_TABLE[Base64Char[inIdx - 3]];
      byte b2 = DECODE_TABLE[Base64Char[inIdx - 2]];
      byte b3 = DECODE_TABLE[Base64Char[inIdx - 1]];

      out[outIdx++] = (byte) ((b0 << 2) | (b1 >> 4));
      out[outIdx++] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
      out[outIdx++] = (byte) ((b2 << 6) | b3);
    }

    if (!isBase64Char(Base64Char[inIdx++])
            || !isBase64Char(Base64Char[inIdx++])) {
      return null; // if found "no data" just return null
    }

    byte b0 = DECODE_TABLE[Base64Char[inIdx - 2]];
    byte b1 = DECODE_TABLE[Base64Char[inIdx - 1]];

    // After the loop i equals quadCount - 1 and outIdx equals i * 3, which the padded branches use
    // to size and fill their shorter result.
    char c2 = Base64Char[inIdx++];
    char c3 = Base64Char[inIdx++];

    if (isBase64Char(c2) && isBase64Char(c3)) {
      byte b2 = DECODE_TABLE[c2];
      byte b3 = DECODE_TABLE[c3];

      out[outIdx++] = (byte) ((b0 << 2) | (b1 >> 4));
      out[outIdx++] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
      out[outIdx] = (byte) ((b2 << 6) | b3);

      return out;
    } else if (isPadChar(c2) && isPadChar(c3)) {
      // With two pads only one byte is produced, so the low four bits of the second character must
      // be zero or the text is rejected.
      if ((b1 & 0x0F) != 0) {
        return null; // last 4 bits should be zero
      }
      byte outBuffer[] = new byte[i * 3 + 1];

      System.arraycopy(out, 0, outBuffer, 0, i * 3);
      outBuffer[outIdx] = (byte) ((b0 << 2) | (b1 >> 4));

      return outBuffer;
    } else if (isBase64Char(c2) && isPadChar(c3)) {
      // Values 19, 22 and 4 followed by one pad give two bytes: (19 << 2) | (22 >> 4) = 77, and
      // ((22 & 15) << 4) | (4 >> 2) = 97.
      byte b2 = DECODE_TABLE[c2];

      if ((b2 & 0x03) != 0) {
        return null; // last 2 bits should be zero
      }
      byte outBuffer[] = new byte[i * 3 + 2];

      System.arraycopy(out, 0, outBuffer, 0, i * 3);
      outBuffer[outIdx++] = (byte) ((b0 << 2) | (b1 >> 4));
      outBuffer[outIdx] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));

      return outBuffer;
    }

    // A pad followed by an alphabet character falls through to here and is rejected.
    return null;
  }

  /**
   * Rids a char array of whitespace characters.
   * 
   * @param data
   *            char array with potential whitespace
   * @return number of non-ws characters in the buffer
   */
  private static int stripWhitespace(char[] data) {
    if (data == null) {
      return 0;
    }
    int pos = 0;
    // Kept characters are moved to the front; entries from pos onward are left as they were and
    // ignored by the caller.
    for (int i = 0, len=data.length; i < len; i++) {
      if (!isWhitespace(data[i])) {
        data[pos++] = data[i];
      }
    }
    return pos;
  }

  /**
   * Encodes the string's UTF-8 bytes; if that charset is unsupported the stack trace is printed
   * and an empty string is returned.
   */
  public static String encodeUtf8(final String str) {
    try {
      return encode(str.getBytes("utf-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return "";
  }


}
