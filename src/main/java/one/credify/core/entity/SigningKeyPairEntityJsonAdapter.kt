/*
 * Reads and writes SigningKeyPairEntity as a JSON object with two required string keys,
 * signing_key and verification_key. fromJson collects each value into a local and skips unknown
 * keys. It constructs the entity only once the object is closed and both values are present.
 * toJson writes the keys in the same fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SigningKeyPairEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SigningKeyPairEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("signing_key", "verification_key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "signingKey")

  /**
   * Capacity 42 matches the output length: 21 characters of GeneratedJsonAdapter( plus 20 of
   * SigningKeyPairEntity plus the closing parenthesis.
   */
  override fun toString(): String = buildString(capacity = 42) {
      append("GeneratedJsonAdapter(").append("SigningKeyPairEntity").append(')') }

  override fun fromJson(reader: JsonReader): SigningKeyPairEntity {
    var signingKey: String? = null

    var verificationKey: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        // An explicit JSON null throws here at once, while an absent key is caught after the loop
        // by missingProperty.
        0 -> signingKey = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("signingKey", "signing_key", reader)

        1 -> verificationKey = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("verificationKey", "verification_key", reader)
      }
    }
    reader.endObject()
    return SigningKeyPairEntity(
        signingKey = signingKey ?: throw Util.missingProperty("signingKey", "signing_key", reader),
        verificationKey = verificationKey ?: throw Util.missingProperty("verificationKey",
            "verification_key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SigningKeyPairEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signing_key")
    stringAdapter.toJson(writer, value.signingKey)
    writer.name("verification_key")
    stringAdapter.toJson(writer, value.verificationKey)
    writer.endObject()
  }
}
