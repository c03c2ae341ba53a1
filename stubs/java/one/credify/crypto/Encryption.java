// Stand-in for the maker's crypto library, written for this build from its callers; JDK only.
package one.credify.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.RSAKey;
import java.security.spec.MGF1ParameterSpec;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * RSA-2048 encryption key pair. A ciphertext (Base64, either alphabet) made with the public key is
 * either RSA-OAEP(UTF-8 text) alone, 256 bytes, or, for longer text, RSA-OAEP(32-byte AES key) | iv[12]
 * | AES-256-GCM(UTF-8 text, 128-bit tag appended). RSA-OAEP here is "RSA/ECB/OAEPPadding" with
 * OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT).
 */
public final class Encryption {
    private final KeyPair keys;

    Encryption(KeyPair keys) { this.keys = keys; }

    public String getPrivateKeyAsPKCS8() { return KeyCreator.encode(keys.getPrivate()); }

    public String getPublicKeyAsPKSC8() { return KeyCreator.encode(keys.getPublic()); }

    /** See KeyCreator for the format; KeyCreator.setPrivateKey(..).setPassword(password) reads it back. */
    public String exportPrivateKey(String password) { return KeyCreator.exportSecret(keys, password); }

    public String decryptBase64(String data, Base64Option option) {
        byte[] in = Base64Option.decode(data);
        int size = (((RSAKey) KeyCreator.requirePrivate(keys)).getModulus().bitLength() + 7) / 8;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate(), new OAEPParameterSpec(
                    "SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            byte[] head = rsa.doFinal(in, 0, size);
            byte[] text = in.length == size ? head
                    : KeyCreator.gcm(Cipher.DECRYPT_MODE, head, in, size).doFinal(in, size + 12, in.length - size - 12);
            return new String(text, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Cannot decrypt", e);
        }
    }
}
