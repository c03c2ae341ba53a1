/*
 * Reads and writes ErrorResponseData as a JSON object with keys code, type and message. While
 * reading, a bit mask records which of the three keys appeared. The object is then built through
 * the Kotlin default-argument constructor, so absent keys take the class's own defaults. Writing
 * emits all three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorResponseData>() {
  /**
   * selectName returns a key's position in this list, so the branches 0, 1 and 2 in fromJson
   * depend on this order staying the same.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "type", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * The reflective constructor lookup is cached after first use; if threads race, the lookup may
   * simply run more than once.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorResponseData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ErrorResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): ErrorResponseData {
    // A set bit i means parameter i was not seen and should take its default, and -1 starts with
    // every bit set; for example, input {"type":"x"} clears only bit 1, so code and message fall
    // back to defaults.
    var _mask0 = -1
    var code: Int? = null
    var type: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and still clears the bit, so an explicit null overrides any
          // default; a repeated key overwrites the earlier value.
          code = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The trailing Int and marker parameters select the synthetic constructor that takes the mask,
    // and the marker argument is passed as null.
    val localConstructor: Constructor<ErrorResponseData> = this.constructorRef
        ?: ErrorResponseData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      code,
      type,
      message,
      _mask0,
      null
    )
  }

  /**
   * Nullable properties are handed to their adapters as-is, so whether a null-valued key appears
   * in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ErrorResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
