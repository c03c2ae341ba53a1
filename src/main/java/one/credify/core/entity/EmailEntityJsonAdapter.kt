/*
 * Converts EmailEntity to and from a JSON object with the keys "email" and "verified". fromJson
 * accepts the keys in any order and skips unknown ones. It then builds the entity through the
 * reflective default-argument constructor, so a missing "verified" falls back to the class
 * default, while a missing or null "email" throws.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmailEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmailEntity>() {
    /**
     * selectName returns the index in this list: 0 for "email", 1 for "verified", or -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "verified")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "verified")

    @Volatile
    private var constructorRef: Constructor<EmailEntity>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EmailEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): EmailEntity {
        var email: String? = null
        var verified: Boolean = false
        // One bit per constructor parameter, and a set bit tells the constructor to use that
        // parameter's default; all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                1 -> {
                    verified = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("verified", "verified", reader)
                    // Clears bit 1 (value 2), so -1 becomes ...11111101 and the constructor uses
                    // the parsed verified instead of its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first call looks the constructor up and caches it, and later calls reuse the cached
        // one.
        val localConstructor: Constructor<EmailEntity> = this.constructorRef ?:
            EmailEntity::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
            }
        // The trailing null fills the marker parameter; email is checked while the arguments are
        // built, so a missing key throws before the constructor runs.
        return localConstructor.newInstance(
            email ?: throw Util.missingProperty("email", "email", reader),
            verified,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: EmailEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.endObject()
    }
}
