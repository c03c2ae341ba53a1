/*
 * Reads and writes EvaluateOfferResponse as a JSON object with the keys data and success, passing
 * each value to an adapter fetched once from Moshi at construction. fromJson walks the object in
 * one pass, matching keys against a fixed options table. It then builds the response from data and
 * sets success afterwards. toJson always writes both keys in the same order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EvaluateOfferResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvaluateOfferResponse>() {
    /**
     * selectName returns positions in this list, so 0 means data and 1 means success; reordering
     * these keys means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val evaluateOfferResponseDataAdapter: JsonAdapter<EvaluateOfferResponseData> =
        moshi.adapter(EvaluateOfferResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("EvaluateOfferResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EvaluateOfferResponse {
        var data: EvaluateOfferResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for data throws here at once, while an absent data key is only
                // caught after endObject.
                0 -> data = evaluateOfferResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
            }
        }
        reader.endObject()
        return EvaluateOfferResponse(
            data = data ?: throw Util.missingProperty("data", "data", reader)
        ).apply {
            // An absent success key keeps whatever value the constructor gave; a JSON null for it
            // has already thrown above.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: EvaluateOfferResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        evaluateOfferResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
