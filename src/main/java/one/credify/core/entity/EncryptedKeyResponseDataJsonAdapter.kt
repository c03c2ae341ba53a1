/*
 * Converts EncryptedKeyResponseData to and from a JSON object using Moshi. fromJson reads fields
 * in any order into nullable locals and builds the object only after endObject. It fails if a
 * secret is missing or null. toJson always writes all four names in a fixed order, including
 * public keys that are null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableProblems")
class EncryptedKeyResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EncryptedKeyResponseData>() {

  /**
   * The order here matters: selectName returns the position in this list, so signing_secret is 0
   * and encryption_public_key is 3, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signing_secret",
      "signing_public_key", "encryption_secret", "encryption_public_key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      /* type = */ String::class.java,
      /* annotations = */ emptySet(),
      /* fieldName = */ "signingSecret"
  )

  /**
   * This adapter serves the two public keys, where a JSON null is kept as null instead of raising
   * unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      /* type = */ String::class.java,
      /* annotations = */ emptySet(),
      /* fieldName = */ "signingPublic"
  )

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EncryptedKeyResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): EncryptedKeyResponseData {
    var signingSecret: String? = null
    var signingPublic: String? = null
    var encryptionSecret: String? = null
    var encryptionPublic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null for a required secret fails here at once, which is separate from the
        // missing-key error raised after the loop.
        0 -> signingSecret = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("signingSecret", "signing_secret", reader)
        1 -> signingPublic = this.nullableStringAdapter.fromJson(reader)
        2 -> encryptionSecret = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("encryptionSecret", "encryption_secret", reader)
        3 -> encryptionPublic =
            this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unknown key, and skipValue drops its whole
          // value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys are not rejected; the last occurrence wins because each branch simply
    // overwrites its local.
    return EncryptedKeyResponseData(
        signingSecret = signingSecret ?: throw Util.missingProperty("signingSecret",
            "signing_secret", reader),
        signingPublic = signingPublic,
        encryptionSecret = encryptionSecret ?: throw Util.missingProperty("encryptionSecret",
            "encryption_secret", reader),
        encryptionPublic = encryptionPublic
    )
  }

  override fun toJson(writer: JsonWriter, value: EncryptedKeyResponseData?) {
    if (value == null) {

      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signing_secret")
    this.stringAdapter.toJson(writer, value.signingSecret)
    writer.name("signing_public_key")
    this.nullableStringAdapter.toJson(writer, value.signingPublic)
    writer.name("encryption_secret")
    this.stringAdapter.toJson(writer, value.encryptionSecret)
    writer.name("encryption_public_key")
    this.nullableStringAdapter.toJson(writer, value.encryptionPublic)
    writer.endObject()
  }
}
