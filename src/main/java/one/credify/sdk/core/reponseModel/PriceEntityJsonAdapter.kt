/*
 * Converts between PriceEntity and a JSON object with the keys "value" and "currency". Both keys
 * must be present with non-null values. Otherwise fromJson throws, after the whole object has been
 * read for a missing key, or as soon as the value is read for an explicit null. Unknown keys are
 * skipped, and toJson writes the two keys in a fixed order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
internal class PriceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PriceEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "currency")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * The capacity 33 is 21 characters for "GeneratedJsonAdapter(", 11 for "PriceEntity" and 1 for
   * ')'.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PriceEntity").append(')') 
  }

  public override fun fromJson(reader: JsonReader): PriceEntity {
    var value__: Double? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value__ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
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
    // Arguments are checked in order, so {"currency":"USD"} fails with missingProperty for "value"
    // before currency is checked.
    return PriceEntity(
        value = value__ ?: throw Util.missingProperty("value__", "value", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PriceEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    // The amount is written through the same primitive double adapter that reads it.
    doubleAdapter.toJson(writer, value_.value)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
