/*
 * Converts between JSON objects and PriceEntity, where value and currency are both required.
 * fromJson reads keys in any order, skips unknown ones and builds the object with the regular
 * constructor, since there are no defaults to fill. An explicit null throws while reading, but a
 * missing key is only detected after the object ends.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PriceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PriceEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "currency")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PriceEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): PriceEntity {
    // Null means the key has not been read yet, because explicit nulls are rejected in the loop.
    var value_: Double? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value",
            reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the input {"value": 9.5} passes the loop but throws here with a missing currency
    // error.
    return PriceEntity(
        value = value_ ?: throw Util.missingProperty("value_", "value", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PriceEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value.value)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.endObject()
  }
}
