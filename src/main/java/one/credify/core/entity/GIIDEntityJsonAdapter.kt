/*
 * Converts GIIDEntity to and from a JSON object with six snake_case keys: five nullable strings
 * and a boolean that may not be null. fromJson reads the object once and matches each key to a
 * field by its index in options. It then builds the entity through a cached reflective constructor
 * that takes an extra bitmask saying which parameters fall back to their Kotlin defaults. toJson
 * writes all six keys in a fixed order. Both directions share the string and boolean adapters that
 * the Moshi instance supplies at construction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GIIDEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GIIDEntity>() {
    /**
     * Order matters here, because selectName returns a key's position in this list and the when in
     * fromJson maps positions 0 to 5 onto fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "value",
            "country",
            "issue_date",
            "expiration_date",
            "giid_type",
            "verified",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "verified")

    /**
     * Volatile, so a constructor stored by one thread is visible to the others; concurrent first
     * calls may each look it up before one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<GIIDEntity>? = null

    /**
     * The capacity of 32 equals the length of the result: 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("GIIDEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): GIIDEntity {
        var value: String? = null
        var country: String? = null
        var issueDate: String? = null
        var expirationDate: String? = null
        var giidType: String? = null
        var verified = false
        // Each set bit i tells the default-argument constructor to use the default for parameter
        // i; starting at -1 sets every bit, so a field whose bit is not cleared keeps its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, a repeated key overwrites the
            // earlier one so the last one wins, and a missing key leaves null or false.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> value = nullableStringAdapter.fromJson(reader)
                1 -> country = nullableStringAdapter.fromJson(reader)
                2 -> issueDate = nullableStringAdapter.fromJson(reader)
                3 -> expirationDate = nullableStringAdapter.fromJson(reader)
                4 -> giidType = nullableStringAdapter.fromJson(reader)
                // Clearing bit 5 (value 32) changes mask0 from -1 to -33, so the constructor uses
                // the parsed verified, the sixth argument, instead of its default.
                5 -> {
                    // A JSON null for verified throws the exception built by Util.unexpectedNull,
                    // while the five string fields accept null.
                    verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "verified",
                        "verified",
                        reader,
                    )
                    // Clear the default-value bit for "verified"
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // These parameter types must match GIIDEntity's default-argument constructor (six fields,
        // the int mask, then the marker type); the trailing null passed to newInstance fills the
        // marker slot.
        val localConstructor = constructorRef ?: GIIDEntity::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            value,
            country,
            issueDate,
            expirationDate,
            giidType,
            verified,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GIIDEntity?,
    ) {
        // A null entity throws here; wrap the adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // With the writer's serializeNulls off, a null string field is dropped together with its
        // key.
        writer.beginObject()
        writer.name("value")
        nullableStringAdapter.toJson(writer, value!!.value)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("issue_date")
        nullableStringAdapter.toJson(writer, value.issueDate)
        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value.expirationDate)
        writer.name("giid_type")
        nullableStringAdapter.toJson(writer, value.giidType)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.endObject()
    }
}
