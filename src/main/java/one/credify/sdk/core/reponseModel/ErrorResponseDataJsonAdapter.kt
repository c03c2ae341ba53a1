/*
 * Converts ErrorResponseData to and from a JSON object with the keys code, type and message, all
 * nullable. fromJson records in a bitmask which keys appeared. If all three were present, it calls
 * the primary constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor by
 * reflection, so omitted fields take their declared defaults. That reflected constructor is looked
 * up once and cached in a volatile field shared across calls.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorResponseData>() {
     private val options: JsonReader.Options = JsonReader.Options.of("code",
    "type", "message")

     private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
    emptySet(), "code")

     private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

     @Volatile
     private var constructorRef: Constructor<ErrorResponseData>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ErrorResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorResponseData {
        var code: Int? = null
        var type: String? = null
        var message: String? = null
        // mask0 starts with every bit set. Bits 0, 1 and 2 are cleared when code, type and message
        // are read. Any bit still set tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three keys are present, the low three bits are cleared, giving 0xfffffff8 and
        // the direct path. With only code present, mask0 is 0xfffffffe and the reflective path
        // fills type and message from their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return ErrorResponseData(
                code = code,
                type = type,
                message = message
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = ErrorResponseData::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // The trailing null fills the marker parameter that identifies the defaults
            // constructor. A key given as JSON null still counts as present, so its value stays
            // null rather than being replaced by the default.
            return localConstructor.newInstance(
                code,
                type,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }


}
