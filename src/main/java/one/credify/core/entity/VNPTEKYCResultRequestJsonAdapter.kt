/*
 * Converts VNPTEKYCResultRequest to and from a JSON object with the keys info_result,
 * compare_result and liveness_result, each holding a nested JSONObject. A single JSONObject
 * adapter, fetched from the given Moshi at construction, reads and writes all three values.
 * fromJson accepts the keys in any order and skips unknown keys. It throws if any of the three is
 * an explicit null or is absent. toJson always writes all three keys in this fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

class VNPTEKYCResultRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VNPTEKYCResultRequest>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * these strings requires renumbering the when branches to match.
     */
    private val options = JsonReader.Options.of("info_result",
            "compare_result",
            "liveness_result")

    /**
     * The "infoResult" name only labels this lookup for error messages; the same adapter instance
     * serves all three fields.
     */
    private val jSONObjectAdapter: JsonAdapter<JSONObject> =
            moshi.adapter<JSONObject>(JSONObject::class.java, emptySet(), "infoResult")

    /**
     * The capacity 43 is the exact output length: 21 characters of prefix, 21 of type name and 1
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("VNPTEKYCResultRequest").append(')') }

    public override fun fromJson(reader: JsonReader): VNPTEKYCResultRequest {
        // These locals start null so a key that never appears can be told apart after the loop; a
        // repeated key simply overwrites the earlier value.
        var infoResult: JSONObject? = null
        var compareResult: JSONObject? = null
        var livenessResult: JSONObject? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, naming both the Kotlin
                // property and the JSON key, before the missing-key check runs.
                0 -> infoResult = jSONObjectAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("infoResult", "info_result", reader)
                1 -> compareResult = jSONObjectAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("compareResult", "compare_result", reader)
                2 -> livenessResult = jSONObjectAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("livenessResult", "liveness_result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace must be consumed so the reader is left after this object for any
        // enclosing adapter.
        reader.endObject()
        // A field still null at this point means its key never appeared, so missingProperty is
        // thrown for the first such field in argument order.
        return VNPTEKYCResultRequest(
                infoResult = infoResult ?: throw Util.missingProperty("infoResult", "info_result", reader),
                compareResult = compareResult ?: throw Util.missingProperty("compareResult",
                        "compare_result", reader),
                livenessResult = livenessResult ?: throw Util.missingProperty("livenessResult",
                        "liveness_result", reader)
        )
    }

    /**
     * A null value is rejected outright; nullable callers must wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: VNPTEKYCResultRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info_result")
        jSONObjectAdapter.toJson(writer, value_.infoResult)
        writer.name("compare_result")
        jSONObjectAdapter.toJson(writer, value_.compareResult)
        writer.name("liveness_result")
        jSONObjectAdapter.toJson(writer, value_.livenessResult)
        writer.endObject()
    }
}
