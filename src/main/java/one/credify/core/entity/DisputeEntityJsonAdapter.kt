/*
 * Converts a DisputeEntity to and from a JSON object with seven string fields under snake_case
 * keys. fromJson matches each key against a fixed name table by index, stores the value in a local
 * variable, and builds the entity only after the whole object is read. It throws if any value is
 * JSON null or any key is absent, and it skips unknown keys. toJson writes all seven keys in the
 * same order, and one shared String adapter handles every field in both directions.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DisputeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisputeEntity>() {
    /**
     * selectName returns the position of the matched name here, so the when branches in fromJson
     * depend on this order: "status" gives 3 and "created_at" gives 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "code", "description", "status", "resolved_at", "started_at",
        "created_at"
    )

    /**
     * A single String adapter is reused for all seven fields when reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): DisputeEntity {
        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared.
        var id: String? = null
        var code: String? = null
        var description: String? = null
        var status: String? = null
        var resolvedAt: String? = null
        var startedAt: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull, naming both the Kotlin property and
                // the JSON key. If a key repeats, the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> resolvedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resolvedAt", "resolved_at", reader)
                5 -> startedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt", "started_at", reader)
                6 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so the object must be fully read before the entity is
        // built.
        reader.endObject()
        // Every key is required: an object that lacks only "resolved_at" still throws
        // missingProperty for resolvedAt.
        return DisputeEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                resolvedAt = resolvedAt ?: throw Util.missingProperty("resolvedAt", "resolved_at", reader),
                startedAt = startedAt ?: throw Util.missingProperty("startedAt", "started_at", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
        )
    }

    /**
     * A null value is rejected here, so nullable output needs the nullSafe wrapper the message
     * names.
     */
    override fun toJson(writer: JsonWriter, value: DisputeEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys use the same snake_case names as the options table, so output written here
        // reads back through fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("resolved_at")
        stringAdapter.toJson(writer, value.resolvedAt)
        writer.name("started_at")
        stringAdapter.toJson(writer, value.startedAt)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    /**
     * The capacity of 35 equals the label length: 21 for the prefix, 13 for the entity name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DisputeEntity").append(')')
    }
}
