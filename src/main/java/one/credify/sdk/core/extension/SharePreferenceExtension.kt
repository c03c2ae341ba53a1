/*
 * Re-exposes the core library's encrypted string read and write under this package, forwarding the
 * context, key and value unchanged.
 */
package one.credify.sdk.core.extension

import android.content.Context
import android.content.SharedPreferences

import one.credify.core.extensions.getEncryptionString as libGetEncryptionString
import one.credify.core.extensions.saveEncryptionString as libSaveEncryptionString

fun SharedPreferences.getEncryptionString(context: Context, key: String): String? = libGetEncryptionString(context, key)

fun SharedPreferences.saveEncryptionString(context: Context, key: String, value: String?) = libSaveEncryptionString(context, key, value)
