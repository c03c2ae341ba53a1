// Stand-in for the maker's crypto library, written for this build from its callers; JDK only.
package one.credify.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/** Static Base64, salt and hash helpers. */
public final class CryptoHelper {
    private CryptoHelper() {}

    public static byte[] decodeBase64(String text, Base64Option option) {
        return Base64Option.decode(text);
    }

    /** 32 random bytes from SecureRandom. */
    public static String generateSaltAsBase64(Base64Option option) {
        byte[] salt = new byte[32];
        new SecureRandom().nextBytes(salt);
        return option.encode(salt);
    }

    /** SHA-256 of the data. */
    public static String hashAsBase64(byte[] data, Base64Option option) {
        try {
            return option.encode(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
