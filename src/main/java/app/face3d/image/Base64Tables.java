/*
 * Fills two Base64 lookup tables once at class load: encodeTable turns a 6-bit value 0..63 into
 * its ASCII byte (A-Z, a-z, 0-9, '+', '/'), and decodeTable turns such a byte back, holding -1 for
 * every other byte, '=' included.
 */
package app.face3d.image;

public class Base64Tables {
  public static final byte[] CRLF_BYTES;

  public static byte[] decodeTable = new byte[255];

  public static byte[] encodeTable = new byte[64];

  static {
    int i;
    CRLF_BYTES = "\r\n".getBytes();
    for (i = 0; i < 255; i++)
      decodeTable[i] = -1; 
    for (i = 90; i >= 65; i--)
      decodeTable[i] = (byte)(i - 65); 
    for (i = 122; i >= 97; i--)
      decodeTable[i] = (byte)(i - 97 + 26); 
    for (i = 57; i >= 48; i--)
      decodeTable[i] = (byte)(i - 48 + 52); 
    decodeTable[43] = (byte)62;
    decodeTable[47] = (byte)63;
    for (i = 0; i <= 25; i++)
      encodeTable[i] = (byte)(i + 65); 
    byte b = 0;
    for (i = 26; i <= 51; i++) {
      encodeTable[i] = (byte)(b + 97);
      b++;
    } 
    b = 0;
    for (i = 52; i <= 61; i++) {
      encodeTable[i] = (byte)(b + 48);
      b++;
    } 
    encodeTable[62] = (byte)43;
    encodeTable[63] = (byte)47;
  }
}
