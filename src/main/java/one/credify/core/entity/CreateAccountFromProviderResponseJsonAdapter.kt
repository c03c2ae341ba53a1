/*
 * Maps a JSON object with "data" and "success" keys to CreateAccountFromProviderResponse and back.
 * Unlike the required fields of the nested data object, "data" may be absent or null here.
 * "success" rejects an explicit null but may be left out, and then the value the object already
 * holds is kept.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAccountFromProviderResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateAccountFromProviderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  /**
   * The nullable type lets a JSON null for "data" come through as null instead of raising an
   * error.
   */
  private val nullableCreateAccountFromProviderResponseDataAdapter:
      JsonAdapter<CreateAccountFromProviderResponseData?> = moshi.adapter(
      CreateAccountFromProviderResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CreateAccountFromProviderResponse")
          .append(')') }

  override fun fromJson(reader: JsonReader): CreateAccountFromProviderResponse {
    var data: CreateAccountFromProviderResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableCreateAccountFromProviderResponseDataAdapter.fromJson(reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateAccountFromProviderResponse(
        data = data,
    ).apply {
      // success is set after construction because it is not a constructor parameter. When the key
      // was absent, the local is null, and the elvis keeps whatever the constructor already set.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: CreateAccountFromProviderResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableCreateAccountFromProviderResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    // success is always written, even when the key was absent from the input that was read.
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
