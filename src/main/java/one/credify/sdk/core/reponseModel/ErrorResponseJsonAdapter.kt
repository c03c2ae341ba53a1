/*
 * Converts ErrorResponse to and from a JSON object with the keys "errors", "error", "data" and
 * "success", handing each value to a Moshi adapter built once in the constructor. fromJson tracks
 * which of the first three keys appeared, then uses either the plain constructor or a defaults
 * constructor found by reflection, and sets success afterwards. toJson writes all four keys in a
 * fixed order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
  /**
   * Each name's index in this list is the case number that selectName returns in fromJson, so
   * reordering the list means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "errors",
      "error",
      "data",
      "success"
  )
  private val nullableListOfErrorResponseDataAdapter: JsonAdapter<List<ErrorResponseData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponseData::class.java),
      emptySet(), "errors")
  private val nullableErrorResponseDataAdapter: JsonAdapter<ErrorResponseData?> =
      moshi.adapter(ErrorResponseData::class.java, emptySet(), "error")
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "data")
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  /**
   * Looked up by reflection the first time it is needed, then reused; volatile so a lookup made on
   * one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorResponse>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var errors: List<ErrorResponseData>? = null
    var error: ErrorResponseData? = null
    var data: Any? = null
    var success: Boolean? = null
    // Starts with all bits set; bits 0, 1 and 2 are cleared as errors, error and data are read, so
    // a bit that is still set marks a key absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          errors = this.nullableListOfErrorResponseDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          error = this.nullableErrorResponseDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          data = this.nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        // An explicit JSON null throws here, while an absent key leaves success null so the
        // object's own value is kept below.
        3 -> success = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("success", "success", reader)
      }
    }
    reader.endObject()
    // -8 means all three low bits are cleared. Example: if only "errors" is present, the mask is
    // -2 with bits 1 and 2 still set, so the else branch lets error and data take their defaults.
    // An explicit JSON null still counts as present and passes null.
    return if (mask0 == 0xfffffff8.toInt()) {
      val result = ErrorResponse(
          errors,
          error,
          data
      )
      result.success = success ?: result.success
      result
    } else {
      // Some properties are missing: use the synthetic constructor so their defaults apply
      val constructorRef = this.constructorRef ?: ErrorResponse::class.java
          .getDeclaredConstructor(List::class.java,
          ErrorResponseData::class.java, Any::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      val result = constructorRef.newInstance(errors, error, data, mask0,
          null)
      result.success = success ?: result.success
      result
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfErrorResponseDataAdapter.toJson(writer, value_.errors)
    writer.name("error")
    nullableErrorResponseDataAdapter.toJson(writer, value_.error)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
