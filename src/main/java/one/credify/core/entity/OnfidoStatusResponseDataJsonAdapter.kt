/*
 * Converts the status payload to and from a JSON object whose only field, status, is parsed by the
 * KYCStatus adapter supplied by Moshi. Reading tracks the field in a nullable local and constructs
 * the object after endObject, so unknown keys are skipped while a missing or null status throws.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.KYCStatus

class OnfidoStatusResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<OnfidoStatusResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")
  private val kYCStatusAdapter: JsonAdapter<KYCStatus> = moshi.adapter(KYCStatus::class.java,
      emptySet(), "status")
  /**
   * Capacity 46 matches the built string: 21 prefix characters, 24 for the type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("OnfidoStatusResponseData").append(')') }
  override fun fromJson(reader: JsonReader): OnfidoStatusResponseData {
    var status: KYCStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = kYCStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OnfidoStatusResponseData(status ?: throw Util.missingProperty("status", "status", reader))
  }
  override fun toJson(writer: JsonWriter, value: OnfidoStatusResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    kYCStatusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
