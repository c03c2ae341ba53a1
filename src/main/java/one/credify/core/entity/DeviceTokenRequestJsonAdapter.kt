/*
 * Reads and writes DeviceTokenRequest as a JSON object with "platform" and "device_token" keys,
 * both handled by one shared String adapter. fromJson stores each key in a nullable local as it
 * appears, in any order, and builds the object only after endObject. A JSON null therefore raises
 * unexpectedNull at once, while an absent key raises missingProperty at the end.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTokenRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("platform", "device_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "platform")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeviceTokenRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceTokenRequest {
    var platform: String? = null
    var deviceToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order in options: 0 is "platform", 1 is "device_token", and -1 is
      // anything else, so {"os":"x"} has both its name and value skipped.
      when (reader.selectName(options)) {
        0 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
            "platform", reader)

        1 -> deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken",
            "device_token", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceTokenRequest(
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
        deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "device_token",
            reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: DeviceTokenRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, platform then device_token, whatever order they were read
    // in.
    writer.beginObject()
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("device_token")
    stringAdapter.toJson(writer, value.deviceToken)
    writer.endObject()
  }
}
