/*
 * Converts ApprovalEntity to and from a JSON object with snake_case keys using Moshi. fromJson
 * matches each key against a fixed options table to pick a field, hands value parsing to a shared
 * String or Int adapter, and builds the entity only after the object closes. toJson writes all six
 * keys in a fixed order. The index order of the options table must stay aligned with the when
 * branches in fromJson.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApprovalEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ApprovalEntity>() {
    /**
     * selectName returns a key's position in this list, so "id" is 0 and "offer_id" is 5;
     * reordering the list without reordering the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "client_id", "entity_id", "applied_at", "offer_level",
            "offer_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "offerLevel")

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ApprovalEntity").append(')')
        }
    }

    /**
     * The nullable locals let keys arrive in any order; if a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApprovalEntity {
        var id: String? = null
        var clientId: String? = null
        var entityId: String? = null
        var appliedAt: String? = null
        var offerLevel: Int? = null
        var offerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, naming the Kotlin property and the JSON
                // key, instead of being treated as an absent key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> clientId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientId", "client_id", reader)
                2 -> entityId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("entityId", "entity_id", reader)
                3 -> appliedAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("appliedAt", "applied_at", reader)
                4 -> offerLevel = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("offerLevel", "offer_level", reader)
                5 -> offerId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("offerId", "offer_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the six keys was missing from the object, it throws here, after the whole
        // object has been consumed.
        return ApprovalEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
                appliedAt = appliedAt ?: throw Util.missingProperty("appliedAt", "applied_at",
                        reader),
                offerLevel = offerLevel ?: throw Util.missingProperty("offerLevel", "offer_level",
                        reader),
                offerId = offerId ?: throw Util.missingProperty("offerId", "offer_id", reader)
                )
                }

    override fun toJson(writer: JsonWriter, value: ApprovalEntity?) {
        // A null value throws instead of writing JSON null; callers that need nullable output must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("applied_at")
        stringAdapter.toJson(writer, value.appliedAt)
        writer.name("offer_level")
        intAdapter.toJson(writer, value.offerLevel)
        writer.name("offer_id")
        stringAdapter.toJson(writer, value.offerId)
        writer.endObject()
    }
}
