/*
 * Wraps SharedPreferences edits in typed save and remove helpers that treat null as delete. It
 * also stores encrypted strings, keeping a Base64 ciphertext under the key and its IV under the
 * key plus "_iv". Every write uses apply, so in-memory values change at once and the disk write
 * happens in the background.
 */
package one.credify.core.extensions

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import javax.crypto.spec.IvParameterSpec

import one.credify.core.utilities.Logger
import one.credify.core.utilities.SymmetricUtil

fun SharedPreferences.save(KEY_NAME: String, value: Any?) {
    if (value == null) {
        this.removeValue(KEY_NAME)
        return
    }

    val editor = this.edit()

    // Only Int, String and Boolean values are stored; any other type, such as a Long, is silently
    // dropped.
    when (value) {
        is Int -> editor.putInt(KEY_NAME, value)
        is String -> editor.putString(KEY_NAME, value)
        is Boolean -> editor.putBoolean(KEY_NAME, value)
    }
    editor.apply()
}

fun SharedPreferences.saveStringSet(key: String, value: Set<String>?) {
    if (value == null) {
        this.removeValue(key)
        return
    }

    val editor = this.edit()
    editor.putStringSet(key, value)
    editor.apply()
}

fun SharedPreferences.saveEncryptionString(context: Context, KEY_NAME: String, value: String?) {
    val pair = value?.let {
        // Reading back regenerates the key from the same KEY_NAME, so decryption works only if
        // generateSymmetricKey returns the same key for that name.
        val key = SymmetricUtil.generateSymmetricKey(context, KEY_NAME)
        SymmetricUtil.encrypt(it.toByteArray(), key)
    }

    if (pair != null) {
        val encodeValue = Base64.encodeToString(pair.first, Base64.NO_WRAP)
        val encodeIV = Base64.encodeToString(pair.second, Base64.NO_WRAP)

        // The ciphertext and IV are written in two separate edits.
        this.save(KEY_NAME, encodeValue)
        this.save("${KEY_NAME}_iv", encodeIV)
    } else {
        this.removeValue(KEY_NAME)
        this.removeValue("${KEY_NAME}_iv")
    }
}

fun SharedPreferences.getEncryptionString(context: Context, KEY_NAME: String) : String? {
    return try {
        // A missing ciphertext or IV, or any decode or decryption failure, yields null.
        val IV = this.getString("${KEY_NAME}_iv", null) ?: return null
        val cipherText = this.getString(KEY_NAME, null) ?: return null
        val key = SymmetricUtil.generateSymmetricKey(context, KEY_NAME)
        SymmetricUtil.decrypt(
            Base64.decode(cipherText, Base64.NO_WRAP),
            key,
            IvParameterSpec(Base64.decode(IV, Base64.NO_WRAP))
        )?.toString(Charsets.UTF_8)
    } catch (e: Exception) {
        Logger.e(CLASS_NAME, "SharedPreferences.getEncryptionString fail ${e.message}", e)
        null
    }
}

fun SharedPreferences.clearSharedPreference() {
    val editor = this.edit()
    editor.clear()
    editor.apply()
}

fun SharedPreferences.removeValue(KEY_NAME: String) {
    val editor = this.edit()
    editor.remove(KEY_NAME)
    editor.apply()
}
