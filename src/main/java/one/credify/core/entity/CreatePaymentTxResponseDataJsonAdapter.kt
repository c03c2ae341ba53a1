/*
 * Reads and writes CreatePaymentTxResponseData as a JSON object with the keys transaction_id, tx,
 * chain_type, asset and network, using Moshi. The constructor fetches one delegate adapter per
 * value type from the given Moshi instance, and the String adapter serves three of the keys.
 * fromJson collects each key into a local and builds the object only after the whole JSON object
 * is consumed. So a missing required key fails at the end, while an explicit null fails at once.
 * toJson writes the same five keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.ChainType

class CreatePaymentTxResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreatePaymentTxResponseData>() {
    /**
     * Key order matters here: selectName returns the position in this list, and the branches in
     * fromJson match on that number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id",
            "tx",
            "chain_type",
            "asset",
            "network")

    /**
     * The third argument is the field name used in error messages; this one adapter is reused for
     * tx and network too.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "transactionId")

    private val nullableChainTypeAdapter: JsonAdapter<ChainType?> =
            moshi.adapter(ChainType::class.java, emptySet(), "chainType")

    private val assetEntityAdapter: JsonAdapter<AssetEntity> =
            moshi.adapter(AssetEntity::class.java, emptySet(), "asset")

    /**
     * The capacity 49 is the exact length: 21 characters of prefix, 27 of class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("CreatePaymentTxResponseData")
            append(')') }

    override fun fromJson(reader: JsonReader): CreatePaymentTxResponseData {
        var transactionId: String? = null
        var tx: String? = null
        var chainType: ChainType? = null
        var asset: AssetEntity? = null
        var network: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "transactionId", "transaction_id", reader)
                1 -> tx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tx", "tx",
                        reader)
                // chain_type is the only optional key: a JSON null or an absent key both leave it
                // null. As with every key, a repeated key overwrites the earlier value.
                2 -> chainType = nullableChainTypeAdapter.fromJson(reader)
                3 -> asset = assetEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "asset", "asset", reader)
                4 -> network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "network", "network", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required value still null here was never seen, so it raises a missing-property error
        // naming both the Kotlin and the JSON name.
        return CreatePaymentTxResponseData(
                transactionId = transactionId ?: throw Util.missingProperty("transactionId",
                        "transaction_id", reader),
                tx = tx ?: throw Util.missingProperty("tx", "tx", reader),
                chainType = chainType,
                asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
                network = network ?: throw Util.missingProperty("network", "network", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreatePaymentTxResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("tx")
        stringAdapter.toJson(writer, value.tx)
        writer.name("chain_type")
        // A null chainType still goes through the nullable adapter; whether the key then appears
        // in the output depends on the writer's serializeNulls setting.
        nullableChainTypeAdapter.toJson(writer, value.chainType)
        writer.name("asset")
        assetEntityAdapter.toJson(writer, value.asset)
        writer.name("network")
        stringAdapter.toJson(writer, value.network)
        writer.endObject()
    }
}
