/*
 * Converts DownPaymentEntity to and from a JSON object with the required keys type and amount.
 * fromJson gathers both into nullable locals, passing amount to the DownPaymentAmountEntity
 * adapter resolved from Moshi. It builds the entity only after endObject. toJson writes type and
 * then amount.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DownPaymentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<DownPaymentEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val downPaymentAmountEntityAdapter: JsonAdapter<DownPaymentAmountEntity> =
      moshi.adapter(DownPaymentAmountEntity::class.java, emptySet(), "amount")

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DownPaymentEntity").append(')') }

  public override fun fromJson(reader: JsonReader): DownPaymentEntity {
    var type: String? = null
    var amount: DownPaymentAmountEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key fails at once with unexpectedNull, before the rest
        // of the object is read.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> amount =
            downPaymentAmountEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is caught here; for example, an object holding only type fails
    // with missingProperty for amount.
    return DownPaymentEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DownPaymentEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("amount")
    downPaymentAmountEntityAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
