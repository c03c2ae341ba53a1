/*
 * Converts ConnectedClaimProviderEntity to and from a JSON object whose keys provider_name and
 * external_id are both required, non-null strings. fromJson matches each key against a prebuilt
 * options table and collects values into local variables. It builds the entity only after the
 * object closes. toJson writes both keys in a fixed order, and one string adapter serves both
 * fields.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectedClaimProviderEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConnectedClaimProviderEntity>() {
    /**
     * The order here is the contract with the when below: selectName returns the position, so 0
     * means provider_name and 1 means external_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "provider_name",
        "external_id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "providerName")

    /**
     * A capacity of 50 fits the text exactly: 21 characters of prefix, 28 for the type name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("ConnectedClaimProviderEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): ConnectedClaimProviderEntity {
        var providerName: String? = null
        var externalId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options and leaves that name unread, so both
            // the name and its value must be skipped. Keys may come in any order, and a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> providerName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("providerName", "provider_name",
                            reader)
                1 -> externalId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("externalId", "external_id",
                            reader)
            }
        }
        reader.endObject()
        // Only here is a key that never appeared detected, after the whole object is consumed; an
        // explicit JSON null already failed inside the loop.
        return ConnectedClaimProviderEntity(
            providerName = providerName ?: throw
            Util.missingProperty("providerName", "provider_name", reader),
            externalId = externalId ?: throw
            Util.missingProperty("externalId", "external_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectedClaimProviderEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider_name")
        stringAdapter.toJson(writer, value.providerName)
        writer.name("external_id")
        stringAdapter.toJson(writer, value.externalId)
        writer.endObject()
    }
}
