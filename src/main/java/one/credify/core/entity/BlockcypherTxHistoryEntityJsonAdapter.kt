/*
 * Converts between JSON objects and BlockcypherTxHistoryEntity with Moshi's streaming reader and
 * writer. The constructor gets the value adapters from the Moshi instance. fromJson matches each
 * key against a fixed option table and uses the option index to pick a branch. It stores each
 * value in a local nullable and builds the entity only after the object closes. toJson writes all
 * six keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class BlockcypherTxHistoryEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BlockcypherTxHistoryEntity>() {
  /**
   * Option indices 0 to 5 follow this name order, so reordering the list without changing the when
   * branches in fromJson would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "balance", "final_balance", "n_tx",
      "final_n_tx", "txrefs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")

  /**
   * This one BigDecimal adapter serves both balance and final_balance, and the Int adapter below
   * serves both n_tx and final_n_tx.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "balance")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "nTx")

  private val nullableListOfBlockcypherTransactionEntityAdapter:
      JsonAdapter<List<BlockcypherTransactionEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BlockcypherTransactionEntity::class.java), emptySet(),
          "txRefs")

  override fun fromJson(reader: JsonReader): BlockcypherTxHistoryEntity {
    var address: String? = null
    var balance: BigDecimal? = null
    var finalBalance: BigDecimal? = null
    var nTx: Int? = null
    var finalNTx: Int? = null
    var txRefs: List<BlockcypherTransactionEntity>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options. A required field throws as soon as an
      // explicit JSON null is read for it, while txrefs accepts null. A repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address",
            reader)
        1 -> balance = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance",
            reader)
        2 -> finalBalance = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finalBalance",
            "final_balance", reader)
        3 -> nTx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nTx", "n_tx", reader)
        4 -> finalNTx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finalNTx", "final_n_tx",
            reader)
        // When txrefs is null or absent, the entity gets a null list.
        5 -> txRefs = nullableListOfBlockcypherTransactionEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are checked here in argument order, after the whole object has been
    // read. For example, {"address":"x","balance":1} fails at finalBalance.
    return BlockcypherTxHistoryEntity(
        address = address ?: throw Util.missingProperty("address", "address", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        finalBalance = finalBalance ?: throw Util.missingProperty("finalBalance", "final_balance", reader),
        nTx = nTx ?: throw Util.missingProperty("nTx", "n_tx", reader),
        finalNTx = finalNTx ?: throw Util.missingProperty("finalNTx", "final_n_tx", reader),
        txRefs = txRefs
    )
  }

  override fun toJson(writer: JsonWriter, value: BlockcypherTxHistoryEntity?) {
    // A null value is rejected here, so null values need the adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    stringAdapter.toJson(writer, value.address)
    writer.name("balance")
    bigDecimalAdapter.toJson(writer, value.balance)
    writer.name("final_balance")
    bigDecimalAdapter.toJson(writer, value.finalBalance)
    writer.name("n_tx")
    intAdapter.toJson(writer, value.nTx)
    writer.name("final_n_tx")
    intAdapter.toJson(writer, value.finalNTx)
    // The txrefs key is always written, even when txRefs is null, because the null is passed to
    // the list adapter instead of the key being left out.
    writer.name("txrefs")
    nullableListOfBlockcypherTransactionEntityAdapter.toJson(writer, value.txRefs)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BlockcypherTxHistoryEntity").append(')')
      }
}
