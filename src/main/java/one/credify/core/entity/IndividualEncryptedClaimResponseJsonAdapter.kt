/*
 * Converts IndividualEncryptedClaimResponse to and from a JSON object with data and success keys.
 * The nested data value goes to the adapter Moshi supplies for
 * IndividualEncryptedClaimResponseData, and success goes to a Boolean adapter. Reading builds the
 * object from data first and assigns success afterward, because success is set as a property
 * rather than passed to the constructor.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IndividualEncryptedClaimResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IndividualEncryptedClaimResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")
  private val nullableIndividualEncryptedClaimResponseDataAdapter:
      JsonAdapter<IndividualEncryptedClaimResponseData?> =
      moshi.adapter(IndividualEncryptedClaimResponseData::class.java, emptySet(), "data")
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  override fun toString(): kotlin.String = buildString(54) {
      append("GeneratedJsonAdapter(").append("IndividualEncryptedClaimResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): IndividualEncryptedClaimResponse {
    var data: IndividualEncryptedClaimResponseData? = null
    // This is nullable only so that a missing key can be told apart from a present one.
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableIndividualEncryptedClaimResponseDataAdapter.fromJson(reader)
        // A present success key must hold a boolean, and a JSON null throws here instead of being
        // treated as absent.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IndividualEncryptedClaimResponse(
        data = data
    ).apply {
      // When the input had no success key, the object keeps the value it already holds.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: IndividualEncryptedClaimResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableIndividualEncryptedClaimResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
