/*
 * Reads and writes CommonResponse JSON with the keys data and success. data is decoded by Moshi's
 * adapter for Any, so its runtime type follows the JSON. fromJson records in a bit mask which
 * constructor parameters were supplied. It then builds the object through Kotlin's defaults
 * constructor, which is found by reflection and cached. success is not a constructor parameter and
 * is assigned after construction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * CommonResponseJsonAdapter is an object used to convert JSON string this data class
 */
@Suppress("NAME_SHADOWING", "unused")
class CommonResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommonResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "data"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "success"
    )

    @Volatile
    private var constructorRef: Constructor<CommonResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CommonResponse" + ")"
    }

    override fun fromJson(
        reader: JsonReader,
    ): CommonResponse {

        var data: Any? = null
        var success: Boolean? = null
        // Every bit starts set, meaning "use the default"; a cleared bit marks a parameter read
        // from JSON.
        var doneMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.nullableAnyAdapter.fromJson(reader)
                    // Clears bit 0 for data: 1L.inv() and 0xffffffffL is 0xFFFFFFFE, toInt() gives
                    // -2, and -1 and -2 is -2. With data absent the mask stays -1 and data takes
                    // its default of null.
                    doneMask = doneMask and (1L.inv() and 0xffffffffL).toInt()
                }
                1 -> {
                    success =
                        this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "success",
                            "success",
                            reader
                        )
                }
                else -> Unit
            }
        }
        reader.endObject()
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // The extra Int mask and marker parameters select the constructor Kotlin provides for
            // classes with default arguments, which fills in defaults for set bits.
            constructorRef = CommonResponse::class.java.getDeclaredConstructor(
                Any::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef
        }

        return constructorRef.newInstance(
            data,
            doneMask,
            null
        ).apply {
            // An absent success key leaves whatever value the new object already holds.
            this.success = success ?: this.success
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CommonResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("data")
        this.nullableAnyAdapter.toJson(writer, value.data)
        writer.name("success")
        this.booleanAdapter.toJson(writer, value.success)

        writer.endObject()
    }
}
