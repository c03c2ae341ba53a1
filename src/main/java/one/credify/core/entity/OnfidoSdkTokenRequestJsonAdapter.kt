/*
 * Reads and writes OnfidoSdkTokenRequest as a JSON object with the string keys applicant_id and
 * application_id. A single String adapter handles both values. fromJson fills two local variables
 * in whatever order the keys arrive, then builds the request once both are present.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnfidoSdkTokenRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnfidoSdkTokenRequest>() {
  /**
   * The positions 0 and 1 in this list match the branches for applicantId and applicationId in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("applicant_id", "application_id")

  /**
   * This one adapter is used for both properties, because both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "applicantId")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OnfidoSdkTokenRequest").append(')') }

  public override fun fromJson(reader: JsonReader): OnfidoSdkTokenRequest {
    var applicantId: String? = null
    var applicationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> applicantId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("applicantId", "applicant_id", reader)
        // A repeated application_id overwrites the earlier value, and a null value throws
        // unexpectedNull.
        1 -> applicationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("applicationId", "application_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"applicant_id":"a"}, applicationId is still null here, so missingProperty is thrown for
    // application_id.
    return OnfidoSdkTokenRequest(
        applicantId = applicantId ?:
            throw Util.missingProperty("applicantId", "applicant_id", reader),
        applicationId = applicationId ?:
            throw Util.missingProperty("applicationId", "application_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OnfidoSdkTokenRequest?) {
    if (value_ == null) {
      // Null input is refused rather than written as a JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applicant_id")
    stringAdapter.toJson(writer, value_.applicantId)
    writer.name("application_id")
    stringAdapter.toJson(writer, value_.applicationId)
    writer.endObject()
  }
}
