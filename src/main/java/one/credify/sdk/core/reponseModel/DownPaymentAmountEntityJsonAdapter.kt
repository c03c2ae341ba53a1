/*
 * Reads and writes DownPaymentAmountEntity as a JSON object whose keys type, rate and fixed_value
 * are all optional. The constructor resolves one delegate adapter for each field from the supplied
 * Moshi. fromJson matches each key against options and passes its value to the matching delegate.
 * toJson writes the three keys in a fixed order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DownPaymentAmountEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<DownPaymentAmountEntity>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson rely on it, so any reordering must be matched there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "rate", "fixed_value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "rate")

  private val nullableFiatCurrencyEntityAdapter: JsonAdapter<FiatCurrencyEntity?> =
      moshi.adapter(FiatCurrencyEntity::class.java, emptySet(), "fixedValue")

  /**
   * The capacity of 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for the
   * closing bracket.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DownPaymentAmountEntity").append(')') }

  public override fun fromJson(reader: JsonReader): DownPaymentAmountEntity {
    var type: String? = null
    var rate: Float? = null
    var fixedValue: FiatCurrencyEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key or an explicit null leaves its field null, and a repeated key keeps the last
      // value read.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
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
    return DownPaymentAmountEntity(
        type = type,
        rate = rate,
        fixedValue = fixedValue
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DownPaymentAmountEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are always written; whether a null value survives depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("rate")
    nullableFloatAdapter.toJson(writer, value_.rate)
    writer.name("fixed_value")
    nullableFiatCurrencyEntityAdapter.toJson(writer, value_.fixedValue)
    writer.endObject()
  }
}
