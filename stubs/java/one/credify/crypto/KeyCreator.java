// Stand-in for the maker's crypto library, written for this build from its callers; JDK only.
package one.credify.crypto;

import java.security.*;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.*;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds a Signing or Encryption key; both are RSA-2048. With nothing set a fresh pair is generated.
 * A private key is Base64 PKCS#8 (PEM armor allowed) or, with a password, the output of
 * exportPrivateKey(password): Base64url(salt[16] | iv[12] | AES-256-GCM(PKCS#8 DER)), the AES key
 * being PBKDF2WithHmacSHA256(password, salt, 100000 rounds). A public key is Base64 X.509
 * SubjectPublicKeyInfo; when absent it is derived from the private key.
 */
public final class KeyCreator {
    private String privateKey, publicKey, password;

    public KeyCreator setPrivateKey(String privateKey) { this.privateKey = privateKey; return this; }

    public KeyCreator setPublicKey(String publicKey) { this.publicKey = publicKey; return this; }

    public KeyCreator setPassword(String password) { this.password = password; return this; }

    public Signing createSigningKey() { return new Signing(keyPair()); }

    public Encryption createEncryptionKey() { return new Encryption(keyPair()); }

    private KeyPair keyPair() {
        try {
            if (privateKey == null && publicKey == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                return generator.generateKeyPair();
            }
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PrivateKey priv = privateKey == null ? null : factory.generatePrivate(new PKCS8EncodedKeySpec(
                    password == null ? unarmor(privateKey) : decryptSecret(privateKey, password)));
            PublicKey pub = publicKey != null ? factory.generatePublic(new X509EncodedKeySpec(unarmor(publicKey)))
                    : priv instanceof RSAPrivateCrtKey ? factory.generatePublic(new RSAPublicKeySpec(
                            ((RSAPrivateCrtKey) priv).getModulus(), ((RSAPrivateCrtKey) priv).getPublicExponent()))
                    : null;
            return new KeyPair(pub, priv);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid key or wrong password", e);
        }
    }

    private static byte[] unarmor(String text) {
        return Base64Option.decode(text.replaceAll("-----[A-Z ]+-----", ""));
    }

    private static byte[] decryptSecret(String secret, String password) throws GeneralSecurityException {
        byte[] in = Base64Option.decode(secret);
        return gcm(Cipher.DECRYPT_MODE, passwordKey(password, Arrays.copyOf(in, 16)), in, 16)
                .doFinal(in, 28, in.length - 28);
    }

    private static byte[] passwordKey(String password, byte[] salt) throws GeneralSecurityException {
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 100_000, 256)).getEncoded();
    }

    static Cipher gcm(int mode, byte[] key, byte[] iv, int ivOffset) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv, ivOffset, 12));
        return cipher;
    }

    /** Standard Base64 of the key's encoding (PKCS#8 or X.509), or null without a key. */
    static String encode(Key key) {
        return key == null ? null : Base64.getEncoder().encodeToString(key.getEncoded());
    }

    static PrivateKey requirePrivate(KeyPair keys) {
        if (keys.getPrivate() == null) throw new IllegalStateException("No private key");
        return keys.getPrivate();
    }

    static String exportSecret(KeyPair keys, String password) {
        try {
            byte[] head = new byte[28];
            new SecureRandom().nextBytes(head);
            byte[] body = gcm(Cipher.ENCRYPT_MODE, passwordKey(password, Arrays.copyOf(head, 16)), head, 16)
                    .doFinal(requirePrivate(keys).getEncoded());
            byte[] out = Arrays.copyOf(head, 28 + body.length);
            System.arraycopy(body, 0, out, 28, body.length);
            return Base64Option.URL.encode(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
