/*
 * Reads and writes an EOSEntity as a JSON object with keys name, active_key and created_at. The
 * name and active key must be present and non-null, but created_at may be absent or null. Keys are
 * matched by their index in the options table, and unknown keys are skipped.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSEntity>() {
    /**
     * The index order must match the when branches in fromJson: name is 0, active_key is 1 and
     * created_at is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "active_key", "created_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The boxed Int type allows a JSON null to be read and written as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "createdAt")

    override fun fromJson(reader: JsonReader): EOSEntity {
        var name: String? = null
        var activeKey: String? = null
        var createdAt: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> activeKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeKey", "active_key", reader)
                // Unlike the other two fields, a JSON null here is accepted and stored as null
                // without an error.
                2 -> createdAt = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only name and activeKey throw missingProperty. A missing created_at leaves createdAt
        // null.
        return EOSEntity(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                activeKey = activeKey ?: throw Util.missingProperty("activeKey", "active_key", reader),
                createdAt = createdAt
        )
    }

    override fun toJson(writer: JsonWriter, value: EOSEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("active_key")
        stringAdapter.toJson(writer, value.activeKey)
        // created_at is handed to the writer even when it is null, and the nullable adapter emits
        // it as a JSON null.
        writer.name("created_at")
        nullableIntAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    /**
     * The capacity of 31 equals the label length: 21 for the prefix, 9 for the entity name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("EOSEntity").append(')')
    }
}
