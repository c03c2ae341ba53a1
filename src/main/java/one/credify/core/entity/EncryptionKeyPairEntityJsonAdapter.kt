/*
 * Converts EncryptionKeyPairEntity to and from a JSON object of two required strings. fromJson
 * collects private_key and public_key in any order and skips unknown names. It constructs the
 * entity only after endObject, so if either key is absent the read fails with missingProperty.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableProblems")
class EncryptionKeyPairEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EncryptionKeyPairEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("private_key", "public_key")

  /**
   * A single String adapter serves both fields because neither of them accepts null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      /* type = */ String::class.java,
      /* annotations = */ emptySet(),
      /* fieldName = */ "privateKey"
  )

  /**
   * 45 equals the length of the built text: 21 + 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EncryptionKeyPairEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): EncryptionKeyPairEntity {
    var privateKey: String? = null
    var publicKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> privateKey = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("privateKey", "private_key", reader)
        // Input {"private_key":"a","public_key":null} stops here with unexpectedNull, whereas
        // leaving out public_key reaches missingProperty below.
        1 -> publicKey = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("publicKey", "public_key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EncryptionKeyPairEntity(
        privateKey = privateKey ?: throw Util.missingProperty("privateKey", "private_key", reader),
        publicKey = publicKey ?: throw Util.missingProperty("publicKey", "public_key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EncryptionKeyPairEntity?) {
    if (value == null) {

      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written with private_key first and public_key second, regardless of the
    // input order.
    writer.beginObject()
    writer.name("private_key")
    this.stringAdapter.toJson(writer, value.privateKey)
    writer.name("public_key")
    this.stringAdapter.toJson(writer, value.publicKey)
    writer.endObject()
  }
}
