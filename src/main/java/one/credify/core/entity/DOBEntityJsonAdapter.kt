/*
 * Converts DOBEntity objects to and from JSON objects with the keys "date" and "verified", passing
 * each value to an adapter obtained from the given Moshi instance. Reading notes in a bit mask
 * which optional fields were present, then builds the object through a reflective constructor that
 * is looked up once and cached. Writing always emits both keys.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DOBEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DOBEntity>() {
    /**
     * Key order fixes the indices selectName returns: 0 for "date" and 1 for "verified".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date",
            "verified")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "date")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "verified")

    /**
     * Filled on the first fromJson call and reused afterwards; volatile so that other threads see
     * the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DOBEntity>? = null

    /**
     * Capacity 31 is the exact result length: 21 for "GeneratedJsonAdapter(", 9 for the name and 1
     * for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DOBEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): DOBEntity {
        var date: String? = null
        var verified: Boolean = false
        // All bits start set, and a bit is cleared once its field has been read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws at once; a repeated key overwrites the earlier value.
                0 -> date = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> {
                    verified = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("verified", "verified", reader)
                    // 0xfffffffd clears only bit 1 (value 2), so -1 becomes -3, marking "verified"
                    // as read.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef ?:
                DOBEntity::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // A missing "date" throws only here, after the whole object has been consumed; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
                date ?: throw Util.missingProperty("date", "date", reader),
                verified,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: DOBEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.endObject()
    }
}
