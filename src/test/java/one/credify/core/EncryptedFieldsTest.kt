/*
 * Checks that NameEntity.decrypt turns server-style RSA-OAEP ciphertext back into plain fields
 * with a KeyCreator key, leaving null and empty fields untouched. It also checks that a private
 * key exported under a password and restored through KeyCreator still decrypts the same
 * ciphertext. encrypt() builds that ciphertext from the key's exported public key.
 */
package one.credify.core

import one.credify.core.entity.NameEntity
import one.credify.crypto.KeyCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class EncryptedFieldsTest {
    /**
     * Each test instance gets a newly created key, so nothing depends on a stored key.
     */
    private val encryption = KeyCreator().createEncryptionKey()

    /** What the server does: RSA-OAEP (SHA-256) under the entity's public key, Base64url. */
    private fun encrypt(text: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(encryption.publicKeyAsPKSC8)))
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key,
            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
        // URL-safe Base64 without padding.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(cipher.doFinal(text.toByteArray()))
    }

    @Test
    fun encryptedNameDecryptsFieldByFieldAndKeepsNullsAndEmpties() {
        val name = NameEntity(encrypt("Minh"), encrypt("Nguyen"), null, "", verified = true)
            .decrypt(encryption)
        assertEquals("Minh", name.firstName)
        assertEquals("Nguyen", name.lastName)
        assertNull(name.middleName)
        // The empty string comes back as "", not as ciphertext to decrypt.
        assertEquals("", name.fullName)
        assertEquals(true, name.verified)
    }

    @Test
    fun keyRestoredFromExportedSecretStillDecrypts() {
        val secret = encryption.exportPrivateKey("pass word")
        // Restoring needs both the exported secret and the same password it was exported with.
        val restored = KeyCreator().setPrivateKey(secret).setPassword("pass word").createEncryptionKey()
        assertEquals("Minh", NameEntity(encrypt("Minh"), null).decrypt(restored).firstName)
    }
}
