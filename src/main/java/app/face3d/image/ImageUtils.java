/*
 * Encrypts bytes with an RSA public key given as Base64 text and returns the cipher text as
 * Base64, doing both Base64 steps by hand with the Base64Tables lookups. It also loads the native
 * library, recording success in the shared nativeLoaded flag, and converts camera rotation with
 * mirroring to EXIF orientation codes and those codes to Android Matrix transforms. The file
 * helpers build paths in the app-private directory "imageDir", where getImagePath names the same
 * file that saveBitmapAsJpeg writes for a given name.
 */
package app.face3d.image;

import ai.icenter.face3d.native_lib.Face3DEncryption;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class ImageUtils {
  /**
   * Becomes true only after System.loadLibrary succeeds, so later loadNativeLibrary calls skip the
   * load; a failed load leaves it false and the next call tries again.
   */
  public static boolean nativeLoaded;

  /**
   * Decodes the key text to DER bytes, builds an X.509 RSA public key, encrypts with OAEP using
   * SHA-256 for both digest and MGF1, then Base64-encodes with '=' padding and no line breaks.
   */
  public static byte[] rsaEncryptBase64(String publicKeyBase64, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // Base64-decode the public key, keeping only alphabet and padding characters
    byte[] input = publicKeyBase64.getBytes();
    byte[] buffer = new byte[input.length];
    int length = 0;
    for (int i = 0; i < input.length; i++) {
      byte ch = input[i];
      // 61 is '='; any other byte outside the alphabet, such as the line breaks of a PEM body, is
      // dropped here.
      if (ch == 61 || Base64Tables.decodeTable[ch] != -1) {
        buffer[length] = ch;
        length++;
      }
    }
    byte[] filtered = new byte[length];
    System.arraycopy(buffer, 0, filtered, 0, length);
    byte[] keyBytes = new byte[0];
    if (length != 0) {
      int groups = length / 4;
      // drop trailing '=' padding
      int end = length;
      while (end != 0 && filtered[end - 1] == 61)
        end--;
      if (end != 0) {
        // Four characters carry three bytes, so the size is the non-padding count minus one per
        // group: "TWE=" has length 4, groups 1, end 3, giving 2 bytes, written by the c3 '='
        // branch.
        keyBytes = new byte[end - groups];
        int out = 0;
        for (int g = 0; g < groups; g++) {
          int pos = g * 4;
          byte c2 = filtered[pos + 2];
          byte c3 = filtered[pos + 3];
          byte v0 = Base64Tables.decodeTable[filtered[pos]];
          byte v1 = Base64Tables.decodeTable[filtered[pos + 1]];
          if (c2 != 61 && c3 != 61) {
            byte v2 = Base64Tables.decodeTable[c2];
            byte v3 = Base64Tables.decodeTable[c3];
            keyBytes[out] = (byte)(v0 << 2 | v1 >> 4);
            // The middle byte takes v1's low four bits as its high nibble and v2's top four bits
            // as its low nibble; the last byte packs v2's two low bits above v3's six.
            keyBytes[out + 1] = (byte)((v1 & 0xF) << 4 | v2 >> 2 & 0xF);
            keyBytes[out + 2] = (byte)(v2 << 6 | v3);
          } else if (c2 == 61) {
            keyBytes[out] = (byte)(v0 << 2 | v1 >> 4);
          } else if (c3 == 61) {
            byte v2 = Base64Tables.decodeTable[c2];
            keyBytes[out] = (byte)(v0 << 2 | v1 >> 4);
            keyBytes[out + 1] = (byte)((v1 & 0xF) << 4 | v2 >> 2 & 0xF);
          }
          // Advances three even for a padded group; such a group ends the text, so nothing is
          // written after it.
          out += 3;
        }
      }
    }
    X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
    PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
    Cipher cipher = Cipher.getInstance(Face3DEncryption.getRSA());
    OAEPParameterSpec oaepParameterSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
    // Mode 1 is Cipher.ENCRYPT_MODE; the transformation name comes from Face3DEncryption.getRSA
    // while the OAEP parameters are fixed here.
    cipher.init(1, publicKey, oaepParameterSpec);
    byte[] encrypted = cipher.doFinal(data);
    // Base64-encode the cipher text
    int bits = encrypted.length * 8;
    int remainder = bits % 24;
    int fullGroups = bits / 24;
    int size = fullGroups * 4;
    if (remainder != 0)
      size = (fullGroups + 1) * 4;
    byte[] result = new byte[size];
    int out = 0;
    int group;
    for (group = 0; group < fullGroups; group++) {
      int pos = group * 3;
      byte first = encrypted[pos];
      byte second = encrypted[pos + 1];
      byte third = encrypted[pos + 2];
      byte secondLow = (byte)(second & 0xF);
      byte firstLow = (byte)(first & 0x3);
      byte firstHigh;
      // Java's >> keeps the sign, so for a negative byte the XOR clears the copied sign bits: 0xFF
      // >> 2 is -1, and -1 ^ 0xC0 cast to byte is 63; 0xF0 and 0xFC do the same for four and two
      // bits below.
      if ((first & 0xFFFFFF80) == 0) {
        firstHigh = (byte)(first >> 2);
      } else {
        firstHigh = (byte)(first >> 2 ^ 0xC0);
      }
      byte secondHigh;
      if ((second & 0xFFFFFF80) == 0) {
        secondHigh = (byte)(second >> 4);
      } else {
        secondHigh = (byte)(second >> 4 ^ 0xF0);
      }
      byte thirdHigh;
      if ((third & 0xFFFFFF80) == 0) {
        thirdHigh = (byte)(third >> 6);
      } else {
        thirdHigh = (byte)(third >> 6 ^ 0xFC);
      }
      result[out] = Base64Tables.encodeTable[firstHigh];
      // Joins the first byte's low two bits with the second byte's high four; the next character
      // joins the second byte's low four with the third byte's high two.
      result[out + 1] = Base64Tables.encodeTable[secondHigh | firstLow << 4];
      result[out + 2] = Base64Tables.encodeTable[secondLow << 2 | thirdHigh];
      result[out + 3] = Base64Tables.encodeTable[third & 0x3F];
      out += 4;
    }
    int pos = group * 3;
    // One leftover byte becomes two characters plus "==", two leftover bytes become three
    // characters plus "=".
    if (remainder == 8) {
      byte first = encrypted[pos];
      byte firstLow = (byte)(first & 0x3);
      byte firstHigh;
      if ((first & 0xFFFFFF80) == 0) {
        firstHigh = (byte)(first >> 2);
      } else {
        firstHigh = (byte)(first >> 2 ^ 0xC0);
      }
      result[out] = Base64Tables.encodeTable[firstHigh];
      result[out + 1] = Base64Tables.encodeTable[firstLow << 4];
      result[out + 2] = 61;
      result[out + 3] = 61;
    } else if (remainder == 16) {
      byte first = encrypted[pos];
      byte second = encrypted[pos + 1];
      byte secondLow = (byte)(second & 0xF);
      byte firstLow = (byte)(first & 0x3);
      byte firstHigh;
      if ((first & 0xFFFFFF80) == 0) {
        firstHigh = (byte)(first >> 2);
      } else {
        firstHigh = (byte)(first >> 2 ^ 0xC0);
      }
      byte secondHigh;
      if ((second & 0xFFFFFF80) == 0) {
        secondHigh = (byte)(second >> 4);
      } else {
        secondHigh = (byte)(second >> 4 ^ 0xF0);
      }
      result[out] = Base64Tables.encodeTable[firstHigh];
      result[out + 1] = Base64Tables.encodeTable[secondHigh | firstLow << 4];
      result[out + 2] = Base64Tables.encodeTable[secondLow << 2];
      result[out + 3] = 61;
    }
    return result;
  }

  public static void loadNativeLibrary() {
    if (!nativeLoaded)
      try {
        System.loadLibrary("face3d-native");
        nativeLoaded = true;
      } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
        Log.e("VNPT-IT_IC_AI", unsatisfiedLinkError.getMessage());
        nativeLoaded = false;
      }  
  }

  /**
   * Maps degrees and mirroring to an EXIF orientation code: 0 gives 1, or 2 mirrored; 180 gives 3
   * or 4; 90 gives 6 or 5; 270 gives 8, or 7 mirrored; any other rotation gives 0.
   */
  public static int exifOrientationToFlag(int rotation, boolean mirrored) {
    if (rotation == 0 && !mirrored)
      return 1; 
    if (rotation == 0 && mirrored)
      return 2; 
    if (rotation == 180 && !mirrored)
      return 3; 
    if (rotation == 180 && mirrored)
      return 4; 
    if (rotation == 270 && mirrored)
      return 7; 
    if (rotation == 90 && !mirrored)
      return 6; 
    if (rotation == 90 && mirrored)
      return 5; 
    if (rotation == 270 && mirrored)
      return 8; 
    if (rotation == 270 && !mirrored)
      return 8; 
    return 0;
  }

  /**
   * Codes 0 and 1 and unknown codes (logged) return identity; code 8 breaks out to the 270-degree
   * rotation below, and mirrored codes scale before rotating since post operations apply in call
   * order.
   */
  public static Matrix orientationMatrix(int orientation) {
    Matrix matrix = new Matrix();
    switch (orientation) {
      default:
        Log.e("Face3D_ExifUtils", "Invalid orientation: " + orientation);
        return matrix;
      case 0:
      case 1:
        return matrix;
      case 2:
        matrix.postScale(-1.0F, 1.0F);
        return matrix;
      case 3:
        matrix.postRotate(180.0F);
        return matrix;
      case 4:
        matrix.postScale(1.0F, -1.0F);
        return matrix;
      case 5:
        matrix.postScale(-1.0F, 1.0F);
        matrix.postRotate(270.0F);
        return matrix;
      case 6:
        matrix.postRotate(90.0F);
        return matrix;
      case 7:
        matrix.postScale(-1.0F, 1.0F);
        matrix.postRotate(90.0F);
        return matrix;
      case 8:
        break;
    } 
    matrix.postRotate(270.0F);
    return matrix;
  }

  public static String getImagePath(Context context, String name) {
    ContextWrapper contextWrapper = new ContextWrapper(context);
    // getDir with mode 0 (private) returns the directory, creating it if absent; the ".jpg" suffix
    // matches the file saveBitmapAsJpeg writes.
    return contextWrapper.getDir("imageDir", 0).getAbsolutePath() + "/" + name + ".jpg";
  }

  public static String getImagePathWithExtension(Context context, String name, String extension) {
    ContextWrapper contextWrapper = new ContextWrapper(context);
    return contextWrapper.getDir("imageDir", 0).getAbsolutePath() + "/" + name + "." + extension;
  }

  public static String saveBitmapAsJpeg(Context context, Bitmap bitmap, String name) {
    ContextWrapper contextWrapper = new ContextWrapper(context);
    try {
      File dir = contextWrapper.getDir("imageDir", 0);
      File file = new File(dir, name + ".jpg");
      FileOutputStream fileOutputStream = null;
      try {
        fileOutputStream = new FileOutputStream(file);
        // Quality 100 is the highest JPEG quality; a failure here is only printed, so the path
        // below is still returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
      } catch (Exception exception) {
        exception.printStackTrace();
      } finally {
        try {
          fileOutputStream.flush();
          fileOutputStream.close();
        } catch (IOException iOException) {
          iOException.printStackTrace();
        }
      }
      return file.getAbsolutePath();
    } catch (Exception exception) {
      exception.printStackTrace();
      return "";
    }
  }
}
