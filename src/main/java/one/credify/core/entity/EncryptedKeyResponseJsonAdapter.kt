/*
 * Reads and writes EncryptedKeyResponse as a JSON object holding a nested data payload and a
 * success flag. The nested object is delegated to whatever EncryptedKeyResponseData adapter Moshi
 * supplies. toJson writes both names every time.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableProblems")
class EncryptedKeyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EncryptedKeyResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableEncryptedKeyResponseDataAdapter: JsonAdapter<EncryptedKeyResponseData?> =
      moshi.adapter(
          /* type = */ EncryptedKeyResponseData::class.java,
          /* annotations = */ emptySet(),
          /* fieldName = */ "data"
      )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      /* type = */ Boolean::class.javaPrimitiveType,
      /* annotations = */ emptySet(),
      /* fieldName = */ "success"
  )

  /**
   * The capacity of 42 is the exact length of the built text: 21 characters before the type name,
   * 20 for the name, and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EncryptedKeyResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EncryptedKeyResponse {
    var data: EncryptedKeyResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // data may be absent or JSON null, and in either case the constructor receives null.
        0 -> data = this.nullableEncryptedKeyResponseDataAdapter.fromJson(reader)
        // A JSON null for success is an error rather than a fallback to the existing value.
        1 -> success = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("success", "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EncryptedKeyResponse(
        data = data
    ).apply {
        // success is not a constructor argument, so it is assigned afterwards. When the key is
        // absent, the instance keeps the value it already holds; for example, {"data":null} leaves
        // success unchanged.
        this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: EncryptedKeyResponse?) {
    if (value == null) {

      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.nullableEncryptedKeyResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    this.booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
