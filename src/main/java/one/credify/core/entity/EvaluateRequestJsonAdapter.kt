/*
 * Converts EvaluateRequest to and from a JSON object with the keys offer_code and
 * custom_scope_names. fromJson collects both values in one pass and skips unknown keys. offer_code
 * must be present and non-null, while custom_scope_names may be absent or null. toJson writes
 * offer_code first, then custom_scope_names.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EvaluateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvaluateRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offer_code", "custom_scope_names")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "offerCode")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "customScopeNames")

    override fun toString(): String = "GeneratedJsonAdapter(" + "EvaluateRequest" + ")"

    override fun fromJson(reader: JsonReader): EvaluateRequest {
        var offerCode: String? = null
        var customScopeNames: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> offerCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerCode",
                        "offer_code", reader)
                // There is no null check here, so a JSON null and a missing key both leave
                // customScopeNames null.
                1 -> customScopeNames = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EvaluateRequest(
            offerCode = offerCode ?: throw Util.missingProperty("offerCode", "offer_code", reader),
            customScopeNames = customScopeNames)
    }

    override fun toJson(writer: JsonWriter, value: EvaluateRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer_code")
        stringAdapter.toJson(writer, value.offerCode)
        // When customScopeNames is null the adapter writes a null value, and the writer's
        // serializeNulls setting decides whether the key appears.
        writer.name("custom_scope_names")
        nullableListOfStringAdapter.toJson(writer, value.customScopeNames)
        writer.endObject()
    }
}
