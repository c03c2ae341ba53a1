// Stand-in for the maker's crypto library, written for this build from its callers; JDK only.
package one.credify.crypto;

import java.util.Base64;

/** Base64 flavour of an output. Decoding is lenient: either alphabet, padding optional. */
public enum Base64Option {
    /** URL-safe alphabet without padding. */
    URL;

    String encode(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    static byte[] decode(String text) {
        return Base64.getDecoder().decode(text.replaceAll("\\s", "").replace('-', '+').replace('_', '/'));
    }
}
