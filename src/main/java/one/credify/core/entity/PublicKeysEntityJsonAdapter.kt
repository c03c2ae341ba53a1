/*
 * Reads and writes PublicKeysEntity as a JSON object with the string fields "master" and "eos"
 * through Moshi. fromJson takes the names in any order, skips names it does not know, rejects an
 * explicit null for either field, and records in a bitmask which fields it saw. It then builds the
 * entity through a reflective constructor taking both values, the mask and a marker argument,
 * looked up once and then cached. toJson writes both fields in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PublicKeysEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PublicKeysEntity>() {
    /**
     * The index order here is what selectName returns, so 0 means master and 1 means eos.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("master", "eos")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "master")

    /**
     * Set without a lock, so concurrent first calls may each look the constructor up, which only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PublicKeysEntity>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PublicKeysEntity")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PublicKeysEntity {
        var master: String? = null
        var eos: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // master was not nullable
                    master = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("master", "master", reader)
                    // Each field read clears its own bit of a mask that starts at -1: with both
                    // fields present the mask ends as 0xfffffffc, and with only master as
                    // 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // eos was not nullable
                    eos = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eos", "eos", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<PublicKeysEntity> = this.constructorRef
                ?: PublicKeysEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(master, eos, mask0, null)
    }

    /**
     * A null value throws instead of writing JSON null, so callers that need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PublicKeysEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("master")
        stringAdapter.toJson(writer, value.master)
        writer.name("eos")
        stringAdapter.toJson(writer, value.eos)
        writer.endObject()
    }
}
