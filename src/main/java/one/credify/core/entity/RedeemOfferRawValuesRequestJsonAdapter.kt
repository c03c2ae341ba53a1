/*
 * Reads and writes RedeemOfferRawValuesRequest as a JSON object whose only recognized key is vnpt.
 * The nested value is delegated to an adapter obtained from Moshi, and reading calls the
 * constructor directly.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RedeemOfferRawValuesRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedeemOfferRawValuesRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vnpt")

    private val nullableVNPTEKYCBackupResultRequestAdapter:
            JsonAdapter<VNPTEKYCBackupResultRequest?> =
            moshi.adapter(VNPTEKYCBackupResultRequest::class.java, emptySet(), "vnpt")

    /**
     * Capacity 49 is 21 for the prefix, 27 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RedeemOfferRawValuesRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RedeemOfferRawValuesRequest {
        var vnpt: VNPTEKYCBackupResultRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing key or a JSON null both leave vnpt null, and a repeated key keeps the
                // last value read.
                0 -> vnpt = nullableVNPTEKYCBackupResultRequestAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RedeemOfferRawValuesRequest(vnpt = vnpt)
    }

    /**
     * Throws on a null value. The vnpt key is always named, and whether a null vnpt appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RedeemOfferRawValuesRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vnpt")
        nullableVNPTEKYCBackupResultRequestAdapter.toJson(writer, value.vnpt)

        writer.endObject()
    }
}
