/*
 * Converts a DetachOauthIdentityRequest to and from a JSON object with one "type" field, passing
 * the value itself to the IdentitySource adapter obtained from Moshi. Reading accepts the field in
 * any position, skips unknown names, and fails on a null or absent type.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.IdentitySource

class DetachOauthIdentityRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetachOauthIdentityRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val identitySourceAdapter: JsonAdapter<IdentitySource> =
      moshi.adapter(IdentitySource::class.java, emptySet(), "type")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DetachOauthIdentityRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): DetachOauthIdentityRequest {
    var type: IdentitySource? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options (0 for "type") or -1 for any other name; if
      // "type" appears twice, the last value wins.
      when (reader.selectName(options)) {
        0 -> type = identitySourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DetachOauthIdentityRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: DetachOauthIdentityRequest?) {
    // Null is rejected rather than written as JSON null; a caller that needs null support must
    // wrap this adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    identitySourceAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
