/*
 * Converts ConnectPartnerResponse to and from a JSON object with the keys "data" and "success".
 * Data goes to the constructor, while success is a mutable property from BaseResponse that is
 * assigned after construction. Unknown keys are skipped, and the key order in the input does not
 * matter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "NAMED_ARGUMENTS_NOT_ALLOWED",
  "REDUNDANT_NULLABLE",
  "RedundantVisibilityModifier"
)
public class ConnectPartnerResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectPartnerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableConnectPartnerResponseDataAdapter: JsonAdapter<ConnectPartnerResponseData?> =
      moshi.adapter(ConnectPartnerResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ConnectPartnerResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ConnectPartnerResponse {
    var data: ConnectPartnerResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Data may be null or absent, and both cases leave it null without error.
        0 -> data = nullableConnectPartnerResponseDataAdapter.fromJson(reader)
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
    return ConnectPartnerResponse(
        data = data
    ).apply {
      // When "success" was absent, the object keeps the value it got at construction, so a missing
      // key falls back to BaseResponse's own initial value instead of failing.
      this.success = success ?: this.success
    }
  }

  /**
   * Names both keys every time, in the order data then success; a null data value is passed on to
   * the nullable adapter.
   */
  public override fun toJson(writer: JsonWriter, value: ConnectPartnerResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableConnectPartnerResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
