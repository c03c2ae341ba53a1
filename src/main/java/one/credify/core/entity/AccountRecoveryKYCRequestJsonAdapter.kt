/*
 * Reads and writes AccountRecoveryKYCRequest as a JSON object with a required string email and a
 * required nested name object. The nested object goes to the NameEntity adapter taken from the
 * Moshi instance at construction, so that adapter's rules decide how the name's fields are read
 * and written. fromJson fills locals in any key order and builds the request only after endObject.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountRecoveryKYCRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountRecoveryKYCRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * Resolved once from moshi, so every read and write reuses the same NameEntity adapter.
   */
  private val nameEntityAdapter: JsonAdapter<NameEntity> =
      moshi.adapter(NameEntity::class.java, emptySet(), "name")

  override fun toString(): String {
    return buildString (47) {
      append("GeneratedJsonAdapter(").append("AccountRecoveryKYCRequest").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): AccountRecoveryKYCRequest {
    var email: String? = null
    var name: NameEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null result means the JSON value was null, which email does not accept.
          email = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("email", "email", reader)
        }
        1 -> {
          name = nameEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are found only after the whole object is read, so an explicit null for name
    // throws inside the loop before a missing email would be reported.
    return AccountRecoveryKYCRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * A null request is rejected; wrapping the adapter with nullSafe() is needed to write null.
   */
  override fun toJson(writer: JsonWriter, value: AccountRecoveryKYCRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("name")
    nameEntityAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
