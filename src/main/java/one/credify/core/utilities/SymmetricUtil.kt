package one.credify.core.utilities

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM for the encrypted shared-preference values, so a wrong key or IV fails instead of
 * giving garbage. Each alias gets its own AES-256 key, derived from one random app secret kept in
 * the app's private preferences, so the same alias gives the same key across runs of the app.
 */
object SymmetricUtil {
    private const val PREFS = "one.credify.symmetric"
    private const val SECRET = "app_secret"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"

    /**
     * Synchronized so two first calls cannot each create and store a different secret.
     */
    @Synchronized
    fun generateSymmetricKey(context: Context, alias: String): SecretKey {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val secret = prefs.getString(SECRET, null)?.let { Base64.decode(it, Base64.NO_WRAP) }
            ?: ByteArray(32).also {
                SecureRandom().nextBytes(it)
                // commit writes synchronously, so the secret is stored before any key made from it
                // is used.
                prefs.edit().putString(SECRET, Base64.encodeToString(it, Base64.NO_WRAP)).commit()
            }
        // HMAC-SHA256 of the alias gives 32 bytes, an AES-256 key. The same secret and alias
        // always give the same key.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return SecretKeySpec(mac.doFinal(alias.toByteArray()), "AES")
    }

    /** Returns the cipher text and the random IV it was made with. */
    fun encrypt(data: ByteArray, key: SecretKey): Pair<ByteArray, ByteArray> {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed, so the provider picks a random one. It must be kept with the cipher
        // text to decrypt.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Pair(cipher.doFinal(data), cipher.iv)
    }

    /** Returns null when the key or IV does not fit the cipher text. */
    fun decrypt(data: ByteArray, key: SecretKey, iv: IvParameterSpec): ByteArray? = try {
        Cipher.getInstance(TRANSFORMATION).run {
            // 128 is the GCM tag length in bits, the same as the default tag encrypt appends.
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv.iv))
            doFinal(data)
        }
    } catch (e: Exception) {
        Logger.e("SymmetricUtil", "decrypt fail ${e.message}", e)
        null
    }
}
