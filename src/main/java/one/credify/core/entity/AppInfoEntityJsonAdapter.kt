/*
 * Converts between AppInfoEntity and a JSON object with the integer keys required_app_version and
 * required_os_version. One Int adapter taken from the supplied Moshi reads and writes both fields.
 * fromJson reads the keys in whatever order they come and builds the entity only after endObject,
 * so both must have appeared by then. toJson always writes the two keys back in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AppInfoEntity>() {
    /**
     * The index order here is what the when branches in fromJson match: 0 is required_app_version
     * and 1 is required_os_version.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("required_app_version", "required_os_version")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "requiredAppVersion")

    /**
     * Capacity 35 is the exact length: 21 characters of prefix, 13 for AppInfoEntity and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AppInfoEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): AppInfoEntity {
        var requiredAppVersion: Int? = null
        var requiredOsVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one. An explicit null
                // throws at once instead of counting as missing.
                0 -> requiredAppVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requiredAppVersion", "required_app_version", reader)
                1 -> requiredOsVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requiredOsVersion", "required_os_version", reader)
                -1 -> {
                    // Unrecognised keys are dropped along with their whole value, nested or not,
                    // so extra server fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppInfoEntity(
            requiredAppVersion = requiredAppVersion ?: throw Util.missingProperty("requiredAppVersion", "required_app_version", reader),
            requiredOsVersion = requiredOsVersion ?: throw Util.missingProperty("requiredOsVersion", "required_os_version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppInfoEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("required_app_version")
        intAdapter.toJson(writer, value.requiredAppVersion)
        writer.name("required_os_version")
        intAdapter.toJson(writer, value.requiredOsVersion)
        writer.endObject()
    }
}
