/*
 * Converts NameEntity to and from JSON objects with Moshi. fromJson reads the object's keys once,
 * matches each by its index in options and skips unknown ones. It then builds the entity through
 * Kotlin's default-argument constructor, found by reflection and cached in constructorRef, passing
 * a bit mask of which defaulted properties were present. toJson writes all five keys in a fixed
 * order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class NameEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NameEntity>() {
    /**
     * selectName returns the position of a key in this list, and the branches in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_name",
            "last_name", "middle_name", "full_name", "verified")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "verified")

    /**
     * Looked up on the first fromJson call and reused afterwards; concurrent first calls may each
     * perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NameEntity>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NameEntity)"
    }

    override fun fromJson(reader: JsonReader): NameEntity {
        var firstName: String? = null
        var lastName: String? = null
        var middleName: String? = null
        var fullName: String? = null
        var verified: Boolean = false
        // All bits set means every defaulted parameter takes its default. Bits 2, 3 and 4 stand
        // for middleName, fullName and verified, the constructor parameters at those positions.
        // Example: JSON with only first_name and verified clears bit 4, giving 0xffffffef, so
        // middleName and fullName fall back to null.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> firstName = stringAdapter.fromJson(reader)
                1 -> lastName = stringAdapter.fromJson(reader)
                2 -> {
                    middleName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    fullName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit JSON null for verified throws, whereas a missing key keeps the
                    // default false.
                    verified = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("verified", "verified", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<NameEntity> = this.constructorRef ?:
                NameEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the default-constructor marker parameter.
        return localConstructor.newInstance(firstName, lastName, middleName, fullName, verified, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: NameEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("middle_name")
        stringAdapter.toJson(writer, value.middleName)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.endObject()
    }
}
