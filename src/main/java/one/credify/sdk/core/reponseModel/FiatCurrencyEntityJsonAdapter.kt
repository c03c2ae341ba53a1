/*
 * Reads and writes FiatCurrencyEntity as a JSON object with the required string keys "value" and
 * "currency", using one String adapter for both. fromJson skips unknown keys and builds the entity
 * once both keys are present. toJson writes them back in that order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FiatCurrencyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FiatCurrencyEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "value",
      "currency"
  )
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("FiatCurrencyEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): FiatCurrencyEntity {
    var value_: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws unexpectedNull here, and an absent key throws missingProperty below;
        // both errors name the property "value__" and the JSON key "value".
        0 -> value_ = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("value__", "value", reader)
        1 -> currency = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("currency", "currency", reader)
      }
    }
    reader.endObject()
    // Example: {"value":"5"} on its own fails here because "currency" is missing.
    return FiatCurrencyEntity(
        value = value_ ?: throw Util.missingProperty("value__", "value",
            reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FiatCurrencyEntity?) {
    // A null entity throws rather than being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    this.stringAdapter.toJson(writer, value_.value)
    writer.name("currency")
    this.stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
