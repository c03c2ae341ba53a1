/*
 * Converts RefreshKYCStatusRequest to and from a JSON object with two required string keys, id and
 * provider, both handled by one shared String adapter. fromJson gathers the keys into nullable
 * locals in whatever order they arrive and builds the request after the object closes. toJson
 * writes id, then provider.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RefreshKYCStatusRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RefreshKYCStatusRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "provider")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * 45 is the exact length of GeneratedJsonAdapter(RefreshKYCStatusRequest): 21 + 23 + 1.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RefreshKYCStatusRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): RefreshKYCStatusRequest {
    var id: String? = null
    var provider: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the options order, and a repeated key overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
            "provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject, so the whole object is read before an
    // absent key aborts parsing.
    return RefreshKYCStatusRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RefreshKYCStatusRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("provider")
    stringAdapter.toJson(writer, value.provider)
    writer.endObject()
  }
}
