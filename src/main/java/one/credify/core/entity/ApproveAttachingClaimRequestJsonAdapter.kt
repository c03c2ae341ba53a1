/*
 * Reads and writes ApproveAttachingClaimRequest as a JSON object with the keys "is_approval" and
 * "claims". fromJson collects both values in any order, skips unknown keys, and builds the request
 * once the object ends. toJson writes both keys, the flag first.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApproveAttachingClaimRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApproveAttachingClaimRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_approval", "claims")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isApproval")

    /**
     * The claim values are typed Any, so Moshi handles them as plain JSON values: on read, objects
     * become maps, arrays become lists and numbers become doubles.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    Any::class.java), emptySet(), "claims")

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("ApproveAttachingClaimRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ApproveAttachingClaimRequest {
        var isApproval: Boolean? = null
        var claims: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "is_approval", 1 for "claims" and -1 for any other key. For
            // -1, both the name and its value are skipped, so any nested content is consumed.
            when (reader.selectName(options)) {
                0 -> isApproval = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isApproval", "is_approval", reader)
                1 -> claims = mapOfStringAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("claims", "claims", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required; for example, {"is_approval": true} with no "claims" key throws a
        // missing-property error here.
        return ApproveAttachingClaimRequest(
                isApproval = isApproval ?: throw Util.missingProperty("isApproval", "is_approval",
                        reader),
                claims = claims ?: throw Util.missingProperty("claims", "claims", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: ApproveAttachingClaimRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_approval")
        booleanAdapter.toJson(writer, value.isApproval)
        writer.name("claims")
        mapOfStringAnyAdapter.toJson(writer, value.claims)
        writer.endObject()
    }
}
