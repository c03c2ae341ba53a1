/*
 * Maps a JSON object with "signing_public_key", "source" and "access_token" keys to
 * CreateAccountViaProviderRequest and back. All three values are strings, so one String adapter
 * serves every field in both directions. fromJson collects the values into nullable locals in
 * whatever order the keys appear and requires each one. toJson always writes the keys in the fixed
 * order shown above.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAccountViaProviderRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateAccountViaProviderRequest>() {
  /**
   * Positions 0, 1 and 2 correspond to the when branches in fromJson, so reordering these names
   * without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signing_public_key", "source",
      "access_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signingPublicKey")

  /**
   * 53 = a 21-character prefix + a 31-character class name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CreateAccountViaProviderRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreateAccountViaProviderRequest {
    var signingPublicKey: String? = null
    var source: String? = null
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> signingPublicKey = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("signingPublicKey", "signing_public_key", reader)
        1 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        // For a duplicate key the last value wins, since each match simply reassigns the local.
        2 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "access_token", reader)
        -1 -> {
          // Skipping the name and then the value leaves the reader at the next key or at the end
          // of the object.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateAccountViaProviderRequest(
        signingPublicKey = signingPublicKey ?: throw Util.missingProperty("signingPublicKey",
            "signing_public_key", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateAccountViaProviderRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signing_public_key")
    stringAdapter.toJson(writer, value.signingPublicKey)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.endObject()
  }
}
