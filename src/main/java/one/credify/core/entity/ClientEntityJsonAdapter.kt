/*
 * Converts ClientEntity to and from a JSON object holding name and logo_uri, using two delegate
 * string adapters that Moshi supplies when the adapter is built. fromJson scans the keys in a
 * single pass and skips any not listed in options. It then builds the entity: name is required,
 * and logoUri may be missing or null. toJson writes both keys in that order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ClientEntityJsonAdapter is an object used to convert JSON string this data class
 */
@Suppress("NAME_SHADOWING", "unused")
class ClientEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "logo_uri")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "logoUri"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ClientEntity" + ")"
    }

    override fun fromJson(
        reader: JsonReader,
    ): ClientEntity {

        var name: String? = null
        var logoUri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {

            // Branch numbers match positions in options: 0 is name and 1 is logo_uri.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A name that is present but null is rejected here; {"logo_uri":"x"} with no
                    // name instead fails at the missingProperty check below.
                    name =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                }
                1 -> {
                    logoUri = this.nullableStringAdapter.fromJson(reader)
                }
                else -> Unit
            }
        }
        reader.endObject()

        return ClientEntity(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            logoUri = logoUri
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ClientEntity?,
    ) {
        // Throws rather than writing null; wrap the adapter with nullSafe() to write nullable
        // values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("logo_uri")
        this.nullableStringAdapter.toJson(writer, value.logoUri)

        writer.endObject()
    }
}
