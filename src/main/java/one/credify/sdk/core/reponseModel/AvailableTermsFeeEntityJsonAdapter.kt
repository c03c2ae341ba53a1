/*
 * Converts AvailableTermsFeeEntity to and from a JSON object with the keys type, rate and
 * fixed_value, delegating each field to an adapter obtained from the given Moshi instance at
 * construction. fromJson reads the keys in any order into local variables, skips unknown keys, and
 * builds the entity only after the object closes. type must be present and non-null, while rate
 * and fixed_value may be absent or null. toJson writes all three names in a fixed order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvailableTermsFeeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailableTermsFeeEntity>() {
  /**
   * selectName returns this list's index of the matched key (0 type, 1 rate, 2 fixed_value), or -1
   * for any other key, so this order must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "rate", "fixed_value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "rate")

  private val nullableFiatCurrencyEntityAdapter: JsonAdapter<FiatCurrencyEntity?> =
      moshi.adapter(FiatCurrencyEntity::class.java, emptySet(), "fixedValue")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AvailableTermsFeeEntity").append(')') }

  override fun fromJson(reader: JsonReader): AvailableTermsFeeEntity {
    var type: String? = null
    var rate: Float? = null
    var fixedValue: FiatCurrencyEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for type fails here at once, while a missing type is only reported
        // after the object ends.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> rate = nullableFloatAdapter.fromJson(reader)
        2 -> fixedValue = nullableFiatCurrencyEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"rate": 1.5} sets rate to 1.5 and leaves fixedValue null, but still throws
    // missingProperty because type never appeared.
    return AvailableTermsFeeEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        rate = rate,
        fixedValue = fixedValue
    )
  }

  override fun toJson(writer: JsonWriter, value_: AvailableTermsFeeEntity?) {
    // Null values are rejected here, so callers that need null support must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("rate")
    nullableFloatAdapter.toJson(writer, value_.rate)
    writer.name("fixed_value")
    nullableFiatCurrencyEntityAdapter.toJson(writer, value_.fixedValue)
    writer.endObject()
  }
}
