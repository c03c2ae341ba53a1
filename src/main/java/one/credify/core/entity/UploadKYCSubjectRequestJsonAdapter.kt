/*
 * Reads and writes UploadKYCSubjectRequest as a JSON object whose only known key, name, is passed
 * to a NameRequest adapter from the supplied Moshi instance. Any other key is skipped on read.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UploadKYCSubjectRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UploadKYCSubjectRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val nameRequestAdapter: JsonAdapter<NameRequest> = moshi.adapter(NameRequest::class.java,
      emptySet(), "name")

  public override fun toString(): String = "GeneratedJsonAdapter(UploadKYCSubjectRequest)"

  public override fun fromJson(reader: JsonReader): UploadKYCSubjectRequest {
    var name: NameRequest? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null name value throws at once, while an absent key throws later, when the object is
        // built. If the key is repeated, the last value is kept.
        0 -> name = nameRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UploadKYCSubjectRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: UploadKYCSubjectRequest?) {
    // Null values are rejected here, so callers that need null output must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameRequestAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
