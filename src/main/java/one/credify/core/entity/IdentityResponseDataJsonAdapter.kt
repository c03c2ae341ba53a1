/*
 * Converts IdentityResponseData to and from a JSON object whose only recognised key is identity,
 * and passes the value to a NewIdentityEntity adapter from the Moshi instance. Unknown keys are
 * skipped. identity is required, so fromJson fails both when its value is null and when the key
 * never appears.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentityResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdentityResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identity")

    private val newIdentityEntityAdapter: JsonAdapter<NewIdentityEntity?> =
        moshi.adapter(NewIdentityEntity::class.java, emptySet(), "identity")

    /**
     * 42 is the exact length of the text: 21 prefix characters, 20 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("IdentityResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): IdentityResponseData {
        var identity: NewIdentityEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for identity throws here. If the key repeats, the last value read is
                // kept.
                0 -> identity = newIdentityEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity", "identity", reader)
            }
        }
        reader.endObject()
        // If the key never appeared, identity is still null here and missingProperty is thrown
        // instead.
        return IdentityResponseData(
            identity = identity ?: throw Util.missingProperty("identity", "identity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IdentityResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identity")
        newIdentityEntityAdapter.toJson(writer, value.identity)
        writer.endObject()
    }
}
