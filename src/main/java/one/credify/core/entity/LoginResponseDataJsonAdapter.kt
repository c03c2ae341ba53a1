/*
 * Converts a LoginResponseData to and from a JSON object with the keys access_token and entity. It
 * uses Moshi's String adapter and an Entity adapter taken from the same Moshi instance. Reading
 * collects each key into a local and skips unknown keys along with their values. The object is
 * built only after the closing brace, so both keys must be present and non-null, or reading fails.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponseData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "entity")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val entityAdapter: JsonAdapter<Entity> =
            moshi.adapter(Entity::class.java, emptySet(), "entity")

    /**
     * The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for the
     * type name and one for the closing parenthesis.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LoginResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginResponseData {
        var accessToken: String? = null
        var entity: Entity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching key in options (access_token is 0,
            // entity is 1) or -1 for other keys, so the branch numbers must follow the order given
            // to Options.of. If a key is repeated, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> accessToken = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> entity = this.entityAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("entity", "entity", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponseData(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken",
                        "access_token", reader),
                entity = entity ?: throw Util.missingProperty("entity", "entity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        this.stringAdapter.toJson(writer, value.accessToken)
        writer.name("entity")
        this.entityAdapter.toJson(writer, value.entity)
        writer.endObject()
    }
}
