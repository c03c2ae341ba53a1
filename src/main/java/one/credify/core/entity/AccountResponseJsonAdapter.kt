/*
 * Converts AccountResponse to and from JSON with "data" and "success" keys. The data value goes
 * through Moshi's nullable AccountResponseData adapter. Success is read as a primitive boolean
 * inside the loop and applied after construction, because it is not a constructor parameter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AccountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableAccountResponseDataAdapter: JsonAdapter<AccountResponseData?> =
      moshi.adapter(AccountResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "success")

  override fun toString(): String = "GeneratedJsonAdapter(AccountResponse)"

  override fun fromJson(reader: JsonReader): AccountResponse {
    var data: AccountResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> data = this.nullableAccountResponseDataAdapter.fromJson(reader)
        // A JSON null for success fails at once with an unexpected-null error rather than keeping
        // the existing value.
        1 -> success = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown keys are consumed together with their values and ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountResponse(
        data = data
    ).apply {
      // When the key is absent, success keeps whatever value the newly built object already holds.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: AccountResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    this.nullableAccountResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    this.booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
