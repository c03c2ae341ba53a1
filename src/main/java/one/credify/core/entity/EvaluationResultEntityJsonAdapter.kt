/*
 * Converts EvaluationResultEntity to and from a JSON object with the keys rank, used_scopes and
 * requested_scopes. fromJson reads the object in one pass and skips unknown keys. Each of the
 * three keys must be present with a non-null value; otherwise it throws an exception naming both
 * the property and its JSON key. toJson writes the three keys in that same order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EvaluationResultEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvaluationResultEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "used_scopes", "requested_scopes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

    /**
     * A single list adapter serves both used_scopes and requested_scopes, since both are
     * List<String>.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, String::class.java), emptySet(), "usedScopes")

    override fun toString(): String = "GeneratedJsonAdapter(" + "EvaluationResultEntity" + ")"

    override fun fromJson(reader: JsonReader): EvaluationResultEntity {
        var rank: Int? = null
        var usedScopes: List<String>? = null
        var requestedScopes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // rank must be a JSON value the Int adapter accepts; a JSON null throws at once
                // instead of reaching the missing-key check.
                0 -> rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                1 -> usedScopes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usedScopes",
                        "used_scopes", reader)
                2 -> requestedScopes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestedScopes",
                        "requested_scopes", reader)
            }
        }
        reader.endObject()
        // The checks run in argument order, so the error names the first absent key among rank,
        // used_scopes and requested_scopes. For example, {"rank":2} fails on used_scopes.
        return EvaluationResultEntity(
            rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
            usedScopes = usedScopes ?: throw Util.missingProperty("usedScopes", "used_scopes", reader),
            requestedScopes = requestedScopes ?: throw Util.missingProperty("requestedScopes",
                "requested_scopes", reader))
    }

    override fun toJson(writer: JsonWriter, value: EvaluationResultEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value.rank)
        writer.name("used_scopes")
        listOfStringAdapter.toJson(writer, value.usedScopes)
        writer.name("requested_scopes")
        listOfStringAdapter.toJson(writer, value.requestedScopes)
        writer.endObject()
    }
}
