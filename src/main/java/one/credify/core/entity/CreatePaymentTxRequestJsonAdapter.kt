/*
 * Reads and writes CreatePaymentTxRequest as JSON through Moshi. fromJson walks the object once,
 * stores each recognized key in a local and records in a bit mask whether decimals was seen. It
 * then calls the Kotlin synthetic defaults constructor, so an absent decimals takes the class
 * default. Required fields are checked only after endObject, so a missing one fails with a
 * missing-property error rather than partway through the read. The reflected constructor is cached
 * in constructorRef and reused by later calls, and toJson writes all six keys in declaration
 * order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import one.credify.core.model.ChainType

class CreatePaymentTxRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreatePaymentTxRequest>() {
  /**
   * The order here must match the when indexes in fromJson, from 0 for chain_type through 5 for
   * decimals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chain_type", "asset", "to",
      "source", "network", "decimals")

  private val chainTypeAdapter: JsonAdapter<ChainType> = moshi.adapter(ChainType::class.java,
      emptySet(), "chainType")

  private val assetEntityAdapter: JsonAdapter<AssetEntity> = moshi.adapter(AssetEntity::class.java,
      emptySet(), "asset")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "to")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "source")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "decimals")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
   * calls may each look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CreatePaymentTxRequest>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CreatePaymentTxRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): CreatePaymentTxRequest {
    var chainType: ChainType? = null
    var asset: AssetEntity? = null
    var to: String? = null
    var source: String? = null
    var network: String? = null
    // This is only a placeholder: while bit 5 of mask0 stays set, the constructor ignores it and
    // uses the default of 4.
    var decimals: Int? = 0
    // With all bits set, every defaultable parameter uses its default until its bit is cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          chainType = chainTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainType",
              "chain_type", reader)
          }
        1 -> {
          asset = assetEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset", "asset",
              reader)
          }
        2 -> {
          to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
          }
        3 -> {
          source = nullableStringAdapter.fromJson(reader)
          }
        4 -> {
          network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network", "network",
              reader)
          }
        5 -> {
          // For example, with "decimals": 8, bit 5 (0x20) is cleared and mask0 goes from -1 to
          // -33, so 8 is used; without the key, mask0 stays -1 and decimals becomes 4.
          decimals = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decimals", "decimals",
              reader)
          // Clear the default bit of "decimals" so the constructor uses the read value
          mask0 = mask0 and 0xffffffdf.toInt()
          }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CreatePaymentTxRequest> = this.constructorRef ?:
        CreatePaymentTxRequest::class.java.getDeclaredConstructor(ChainType::class.java,
        AssetEntity::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing mask and the null marker fill the two extra parameters of the synthetic
    // constructor.
    return localConstructor.newInstance(
        chainType ?: throw Util.missingProperty("chainType", "chain_type", reader),
        asset ?: throw Util.missingProperty("asset", "asset", reader),
        to ?: throw Util.missingProperty("to", "to", reader),
        source,
        network ?: throw Util.missingProperty("network", "network", reader),
        decimals,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CreatePaymentTxRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chain_type")
    chainTypeAdapter.toJson(writer, value.chainType)
    writer.name("asset")
    assetEntityAdapter.toJson(writer, value.asset)
    writer.name("to")
    stringAdapter.toJson(writer, value.to)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("network")
    stringAdapter.toJson(writer, value.network)
    writer.name("decimals")
    intAdapter.toJson(writer, value.decimals)
    writer.endObject()
  }
}
