/*
 * Converts RegisterOnfidoResponseData to and from a JSON object keyed "applicant_id", requiring a
 * non-null string. The key is matched by index during a single pass over the object. The required
 * check runs only after endObject, so a missing key is reported once the whole object has been
 * read.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterOnfidoResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterOnfidoResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("applicant_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "applicantId")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RegisterOnfidoResponseData").append(')')
      }

  override fun fromJson(reader: JsonReader): RegisterOnfidoResponseData {
    var applicantId_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, which names both the property and
        // the JSON key.
        0 -> applicantId_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicantId",
            "applicant_id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null local at this point means the key never appeared, and that fails with missingProperty
    // instead.
    return RegisterOnfidoResponseData(
        applicantId = applicantId_
            ?: throw Util.missingProperty("applicantId", "applicant_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterOnfidoResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applicant_id")
    stringAdapter.toJson(writer, value.applicantId)
    writer.endObject()
  }
}
