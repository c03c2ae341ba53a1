/*
 * Reads and writes CommonResponse JSON objects with the keys data and success. fromJson uses a bit
 * mask to record whether data was present. If it was, fromJson calls the one-argument constructor;
 * if it was absent, it looks up by reflection a constructor that takes the mask, so that the
 * declared default for data applies. success is set on the result after it is built, and is left
 * unchanged when the key is absent.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommonResponse>() {
    /**
     * The position of each name is its case number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(
        Any::class.java,
        emptySet(),
        "data"
    )
    /**
     * Uses a primitive boolean adapter, so a JSON null for success throws unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "success"
    )

    /**
     * Volatile makes a constructor cached by one thread visible to other threads. If two threads
     * race, each may look it up once, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<CommonResponse>? = null

    override fun fromJson(reader: JsonReader): CommonResponse {
        var data: Any? = null
        var success: Boolean? = null
        // A set bit means the parameter was absent and its default value applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableAnyAdapter.fromJson(reader)
                    // Clearing bit 0 marks data as supplied: -1 and 1.inv() gives -2, even when
                    // the JSON value was null.
                    mask0 = mask0 and 1.inv()
                }
                1 -> success = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
            }
        }
        reader.endObject()
        val result: CommonResponse
        // -2 means data was present, so the plain constructor is enough and no reflection is
        // needed.
        if (mask0 == -2) {
            result = CommonResponse(data)
        } else {
            val cachedConstructor: Constructor<CommonResponse>? = constructorRef
            val localConstructor: Constructor<CommonResponse>
            if (cachedConstructor == null) {
                // The parameters are data, the int mask and the marker type. Passing mask -1 tells
                // this constructor to use the default for data.
                localConstructor = CommonResponse::class.java.getDeclaredConstructor(Any::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            } else {
                localConstructor = cachedConstructor
            }
            result = localConstructor.newInstance(data, mask0, null)
        }
        // If success was absent, the value the new object already holds is kept.
        result.success = success ?: result.success
        return result
    }

    override fun toJson(writer: JsonWriter, value: CommonResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableAnyAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CommonResponse)"
    }
}
