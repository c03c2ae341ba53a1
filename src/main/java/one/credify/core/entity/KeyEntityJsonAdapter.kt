/*
 * Converts KeyEntity to and from a JSON object with the keys "signing_secret" and
 * "encryption_secret". Both values go through one shared String adapter. fromJson accepts the keys
 * in any order and skips unknown ones, and toJson writes them back in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class KeyEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KeyEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("signing_secret",
      "encryption_secret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signingSecret")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("KeyEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): KeyEntity {
    var signingSecret: String? = null
    var encryptionSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns 0 or 1 by position in options. It returns -1 when the key is not in options, and
      // the key is then still unread, which is why skipName comes before skipValue.
      when (reader.selectName(options)) {
        0 ->
            signingSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signingSecret",
                "signing_secret", reader)
        1 ->
            encryptionSecret = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("encryptionSecret", "encryption_secret", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field throws when its key is absent, so both keys must appear. A key given as JSON null
    // has already failed in the loop through unexpectedNull, so a null value and a missing key
    // produce different errors.
    return KeyEntity(
        signingSecret = signingSecret ?: throw Util.missingProperty("signingSecret",
            "signing_secret", reader),
        encryptionSecret = encryptionSecret ?: throw Util.missingProperty("encryptionSecret",
            "encryption_secret", reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null. Wrapping this adapter with
   * nullSafe() lets null through.
   */
  public override fun toJson(writer: JsonWriter, value_: KeyEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signing_secret")
    stringAdapter.toJson(writer, value_.signingSecret)
    writer.name("encryption_secret")
    stringAdapter.toJson(writer, value_.encryptionSecret)
    writer.endObject()
  }
}
