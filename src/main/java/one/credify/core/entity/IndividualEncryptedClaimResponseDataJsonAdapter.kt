/*
 * Reads and writes the JSON object holding a claims map of string keys to string values for
 * IndividualEncryptedClaimResponseData. fromJson walks the object's keys, passes the claims value
 * to a map adapter obtained from Moshi, and skips every other key. toJson always writes exactly
 * one claims entry, even when the map is null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IndividualEncryptedClaimResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IndividualEncryptedClaimResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("claims")
  /**
   * The adapter is built once from Moshi at construction, and its nullable type lets claims stay
   * null.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "claims")

  override fun toString(): kotlin.String = buildString(58) {
      append("GeneratedJsonAdapter(").append("IndividualEncryptedClaimResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): IndividualEncryptedClaimResponseData {
    // This stays null if the object has no claims key, and a repeated claims key overwrites the
    // earlier value.
    var claims: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> claims = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IndividualEncryptedClaimResponseData(
        claims = claims
    )
  }

  override fun toJson(writer: JsonWriter, value: IndividualEncryptedClaimResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("claims")
    nullableMapOfStringStringAdapter.toJson(writer, value.claims)
    writer.endObject()
  }
}
