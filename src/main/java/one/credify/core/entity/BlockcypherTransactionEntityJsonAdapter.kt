/*
 * Converts a BlockcypherTransactionEntity to and from a JSON object with snake_case keys, using
 * Moshi. fromJson reads keys in any order into nullable locals, then builds the entity after the
 * object closes, throwing if any known key held null or never appeared. toJson writes all eight
 * keys in a fixed order. Both directions use the same four delegate adapters, which are built once
 * from the Moshi instance at construction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal

class BlockcypherTransactionEntityJsonAdapter(moshi: Moshi) :
  JsonAdapter<BlockcypherTransactionEntity>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this order; for example "value" maps to 3 and "double_spend" maps to 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "tx_hash",
    "block_height",
    "tx_input_n",
    "value",
    "ref_balance",
    "confirmations",
    "confirmed",
    "double_spend",
  )
  /**
   * Each delegate is looked up once and shared by every field of its type, so tx_hash, tx_input_n
   * and confirmed all go through this one String adapter; the trailing name is only a label Moshi
   * uses when it reports a failed lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "txHash")
  /**
   * Uses the primitive int type and serves both block_height and confirmations.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "blockHeight")
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "value")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "doubleSpend")

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("BlockcypherTransactionEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): BlockcypherTransactionEntity {
    // Every local starts as null, so after the loop a null value means the key never appeared in
    // the object.
    var txHash: String? = null
    var blockHeight: Int? = null
    var txInput_n: String? = null
    var value: BigDecimal? = null
    var refBalance: BigDecimal? = null
    var confirmations: Int? = null
    var confirmedAt: String? = null
    var doubleSpend: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any name outside options. If a key appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws here, before the object is finished,
        // instead of being treated as a missing key.
        0 -> txHash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("txHash", "tx_hash", reader)
        1 -> blockHeight = intAdapter.fromJson(reader) ?: throw unexpectedNull(
          "blockHeight",
          "block_height",
          reader
        )
        // The error names the property "txInput" even though the local is called txInput_n.
        2 -> txInput_n = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
          "txInput",
          "tx_input_n",
          reader
        )
        3 -> value = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
          "value_",
          "value",
          reader
        )
        4 -> refBalance = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
          "refBalance",
          "ref_balance",
          reader
        )
        5 -> confirmations = intAdapter.fromJson(reader) ?: throw unexpectedNull(
          "confirmations",
          "confirmations",
          reader
        )
        6 -> confirmedAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
          "confirmedAt",
          "confirmed",
          reader
        )
        7 -> doubleSpend = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
          "doubleSpend",
          "double_spend",
          reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including a nested object or array, so the reader
          // stays positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight fields are required. For example, an object without "confirmed" gets through the
    // loop and then throws missingProperty for confirmedAt.
    return BlockcypherTransactionEntity(
      txHash = txHash ?: throw missingProperty("txHash", "tx_hash", reader),
      blockHeight = blockHeight ?: throw missingProperty("blockHeight", "block_height", reader),
      txInput = txInput_n ?: throw missingProperty("txInput", "tx_input_n", reader),
      value = value ?: throw missingProperty("value_", "value", reader),
      refBalance = refBalance ?: throw missingProperty("refBalance", "ref_balance", reader),
      confirmations = confirmations
        ?: throw missingProperty("confirmations", "confirmations", reader),
      confirmedAt = confirmedAt ?: throw missingProperty("confirmedAt", "confirmed", reader),
      doubleSpend = doubleSpend ?: throw missingProperty("doubleSpend", "double_spend", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BlockcypherTransactionEntity?) {
    // A null entity is rejected instead of written as JSON null; callers that need null must use
    // the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are always written in this order, whatever order they had when read.
    writer.beginObject()
    writer.name("tx_hash")
    stringAdapter.toJson(writer, value.txHash)
    writer.name("block_height")
    intAdapter.toJson(writer, value.blockHeight)
    writer.name("tx_input_n")
    stringAdapter.toJson(writer, value.txInput)
    writer.name("value")
    bigDecimalAdapter.toJson(writer, value.value)
    writer.name("ref_balance")
    bigDecimalAdapter.toJson(writer, value.refBalance)
    writer.name("confirmations")
    intAdapter.toJson(writer, value.confirmations)
    writer.name("confirmed")
    stringAdapter.toJson(writer, value.confirmedAt)
    writer.name("double_spend")
    booleanAdapter.toJson(writer, value.doubleSpend)
    writer.endObject()
  }
}
