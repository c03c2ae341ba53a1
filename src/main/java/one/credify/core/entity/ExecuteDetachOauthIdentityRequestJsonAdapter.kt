/*
 * Converts ExecuteDetachOauthIdentityRequest to and from a JSON object with one required string
 * key, signed_tx. fromJson reads names in a loop, matches them against options and decodes the
 * value through stringAdapter. It builds the object only after endObject, and toJson writes the
 * same single key back.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExecuteDetachOauthIdentityRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExecuteDetachOauthIdentityRequest>() {
  /**
   * selectName returns 0 for signed_tx, the only entry, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signed_tx")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signedTx")

  /**
   * Capacity 55 is the exact length: 21 characters of prefix, 33 of the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ExecuteDetachOauthIdentityRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ExecuteDetachOauthIdentityRequest {
    var signedTx: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here at once; if the key appears twice, the later
        // value overwrites the earlier one.
        0 -> signedTx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedTx",
            "signed_tx", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so a missing signed_tx is reported at the
    // end rather than mid-stream.
    return ExecuteDetachOauthIdentityRequest(
        signedTx = signedTx ?: throw Util.missingProperty("signedTx", "signed_tx", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ExecuteDetachOauthIdentityRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signed_tx")
    stringAdapter.toJson(writer, value.signedTx)
    writer.endObject()
  }
}
