/*
 * Reads and writes GenderEntity as a JSON object with a required string value and a boolean
 * verified. fromJson rejects a null or missing value and a null verified. It records in a bitmask
 * whether verified was present, then calls a cached reflective constructor that applies the
 * default false when it was absent. toJson writes both keys in order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenderEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GenderEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "verified")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "verified")

    @Volatile
    private var constructorRef: Constructor<GenderEntity>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GenderEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): GenderEntity {
        var value: String? = null
        var verified = false
        // Starting at -1 marks every parameter as defaulted; bit 0 for value stays set but has no
        // effect because value has no default, so only bit 1 matters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for value throws here, and an absent value key throws
                // Util.missingProperty when the constructor is called.
                0 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value_",
                    "value",
                    reader,
                )
                // Clearing bit 1 (value 2) changes mask0 from -1 to -3, so the constructor uses
                // the parsed verified rather than false.
                1 -> {
                    verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "verified",
                        "verified",
                        reader,
                    )
                    // Clear the default-value bit for "verified"
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Looked up once and then cached; the argument types must match the default-argument
        // constructor: value, verified, the int mask, then the marker.
        val localConstructor = constructorRef ?: GenderEntity::class.java.getDeclaredConstructor(
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            value ?: throw Util.missingProperty("value_", "value", reader),
            verified,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GenderEntity?,
    ) {
        // A null entity throws here; wrap the adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value!!.value)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.endObject()
    }
}
