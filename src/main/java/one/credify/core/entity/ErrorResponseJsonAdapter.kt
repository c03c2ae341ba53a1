/*
 * Reads and writes ErrorResponse as a JSON object with keys errors, error, data and success. The
 * first three are constructor parameters, tracked in a bit mask so that absent keys fall back to
 * defaults through the default-argument constructor. success is not a constructor parameter and is
 * assigned on the built instance afterward. Nested values are delegated to adapters obtained from
 * the same Moshi instance, and writing emits all four keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorResponse>() {
  /**
   * The index order here must match the when branches: 0 is errors, 1 is error, 2 is data and 3 is
   * success.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errors", "error", "data",
      "success")

  private val nullableListOfErrorResponseDataAdapter: JsonAdapter<List<ErrorResponseData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponseData::class.java),
      emptySet(), "errors")

  private val nullableErrorResponseDataAdapter: JsonAdapter<ErrorResponseData?> =
      moshi.adapter(ErrorResponseData::class.java, emptySet(), "error")

  /**
   * Typing data as Any lets it hold any JSON shape, returned as maps, lists, strings, Double
   * numbers or booleans.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  @Volatile
  private var constructorRef: Constructor<ErrorResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ErrorResponse {
    // Only bits 0 to 2 are used; success has no bit because it never passes through the
    // constructor.
    var _mask0 = -1
    var errors: List<ErrorResponseData>? = null
    var error: ErrorResponseData? = null
    var data: Any? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = nullableListOfErrorResponseDataAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          error = nullableErrorResponseDataAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          data = nullableAnyAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        // Unlike the other three keys, an explicit JSON null for success is an error; an absent
        // success key is still allowed.
        3 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<ErrorResponse> = this.constructorRef
        ?: ErrorResponse::class.java.getDeclaredConstructor(List::class.java,
        ErrorResponseData::class.java, Any::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Bits left set for unseen keys make the constructor substitute its defaults; for example,
    // {"data":1} clears only bit 2, so errors and error use their defaults.
    val localInstance = localConstructor.newInstance(
      errors,
      error,
      data,
      _mask0,
      null
    )
    // If success was absent, the value the constructor gave the instance is kept, which requires
    // success to be a mutable property.
    localInstance.success = success ?: localInstance.success
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfErrorResponseDataAdapter.toJson(writer, value.errors)
    writer.name("error")
    nullableErrorResponseDataAdapter.toJson(writer, value.error)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
