/*
 * Reads and writes the object that holds the platform entry under the single key android. The
 * nested object is handed to the AppInfoEntity adapter that Moshi supplies. Unknown keys are
 * skipped, and the result is built only after the whole object has been read.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppInfoResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppInfoResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val appInfoEntityAdapter: JsonAdapter<AppInfoEntity> =
        moshi.adapter<AppInfoEntity>(AppInfoEntity::class.java, emptySet(), "android")

    /**
     * Capacity 41 is exact: 21 for the prefix, 19 for AppInfoResponseData and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AppInfoResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): AppInfoResponseData {
        var android: AppInfoEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> android = appInfoEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing android key throws here, after endObject. An explicit null for that key has
        // already thrown inside the loop.
        return AppInfoResponseData(android = android ?: throw Util.missingProperty("android", "android", reader))
    }

    override fun toJson(writer: JsonWriter, value: AppInfoResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        appInfoEntityAdapter.toJson(writer, value.android)
        writer.endObject()
    }
}
