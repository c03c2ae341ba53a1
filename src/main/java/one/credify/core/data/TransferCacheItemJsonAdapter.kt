/*
 * Converts TransferCacheItem to and from JSON for Moshi, using the keys asset, to and hash.
 * Reading walks the object once and matches each key by its index in a prebuilt options table. The
 * item is built only after the whole object has been read. Writing emits the three fields in a
 * fixed order through the same delegate adapters that reading uses.
 */
package one.credify.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.AssetModel

class TransferCacheItemJsonAdapter(moshi: Moshi) : JsonAdapter<TransferCacheItem>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is asset, 1 is to and 2 is
     * hash.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("asset", "to", "hash")

    private val assetModelAdapter: JsonAdapter<AssetModel> =
        moshi.adapter(AssetModel::class.java, emptySet(), "asset")

    /**
     * This one String adapter serves both the to and hash fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "to"
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TransferCacheItem").append(')')
    }

    override fun fromJson(reader: JsonReader): TransferCacheItem {
        var asset: AssetModel? = null
        var to: String? = null
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once instead of being stored.
                0 -> asset = assetModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "asset", "asset", reader
                )
                1 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "to", "to", reader
                )
                2 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hash", "hash", reader
                )
                -1 -> {
                    // An unknown key (selectName returns -1) is skipped along with its value, so
                    // extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null and throws missingProperty
        // here. If a key appears twice, the last value wins.
        return TransferCacheItem(
            asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TransferCacheItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asset")
        assetModelAdapter.toJson(writer, value.asset)
        writer.name("to")
        stringAdapter.toJson(writer, value.to)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }
}
