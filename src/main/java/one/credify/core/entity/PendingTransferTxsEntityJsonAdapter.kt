/*
 * Reads and writes PendingTransferTxsEntity as a JSON object with the single key "txs". The list
 * is handled by a Moshi adapter for List<UnsignedTxEntity>. Unlike the response adapters, a null
 * or absent txs is accepted and yields a null list. Unknown keys are skipped. toJson always writes
 * the txs key, and the list adapter handles a null list.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PendingTransferTxsEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PendingTransferTxsEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("txs")

  /**
   * The parameterized type gives Moshi the element type, so each element is converted by the
   * adapter for UnsignedTxEntity.
   */
  private val nullableListOfUnsignedTxEntityAdapter:
      JsonAdapter<List<UnsignedTxEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnsignedTxEntity::class.java),
      emptySet(), "txs")

  /**
   * 46 = 21 for "GeneratedJsonAdapter(" + 24 for "PendingTransferTxsEntity" + 1 for ')'.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PendingTransferTxsEntity").append(')') }

  public override fun fromJson(reader: JsonReader): PendingTransferTxsEntity {
    var txs: List<UnsignedTxEntity>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // There is no null check, so a JSON null for txs simply leaves the list null.
        0 -> txs = nullableListOfUnsignedTxEntityAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PendingTransferTxsEntity(
      txs = txs,
    )
  }

  public override fun toJson(writer: JsonWriter, value: PendingTransferTxsEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("txs")
    nullableListOfUnsignedTxEntityAdapter.toJson(writer, value.txs)
    writer.endObject()
  }
}
