/*
 * Converts JSON objects with "data" and "success" keys to and from
 * CreateAccountWithPasswordViaIDPassResponse using Moshi. Both keys are matched through one
 * options table, and its order sets the indexes used in fromJson. Each value goes to a delegate
 * adapter obtained from the Moshi instance at construction. fromJson builds the object from data,
 * then overwrites success only when that key was present. toJson writes both keys in a fixed
 * order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAccountWithPasswordViaIDPassResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateAccountWithPasswordViaIDPassResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableCreateAccountWithPasswordViaIDPassResponseDataAdapter:
      JsonAdapter<CreateAccountWithPasswordViaIDPassResponseData?> =
      moshi.adapter(CreateAccountWithPasswordViaIDPassResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("CreateAccountWithPasswordViaIDPassResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): CreateAccountWithPasswordViaIDPassResponse {
    var data: CreateAccountWithPasswordViaIDPassResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here is accepted and leaves data null.
          data = nullableCreateAccountWithPasswordViaIDPassResponseDataAdapter.fromJson(reader)
          }
        1 -> {
          // Unlike data, an explicit null for success is rejected with an error naming the field.
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
          }
      }
    }
    reader.endObject()
    return CreateAccountWithPasswordViaIDPassResponse(
        data = data,
        ).apply {
      // When success never appeared in the input, the value set during construction is kept
      // instead of being cleared.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: CreateAccountWithPasswordViaIDPassResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableCreateAccountWithPasswordViaIDPassResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
