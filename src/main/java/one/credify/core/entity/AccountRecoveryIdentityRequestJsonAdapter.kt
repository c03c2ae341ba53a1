/*
 * Reads and writes AccountRecoveryIdentityRequest as a JSON object with the required, non-null
 * string keys source and secret. fromJson collects both into locals in any order and skips unknown
 * keys. It then calls the constructor directly, because neither field has a default. toJson writes
 * both keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountRecoveryIdentityRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountRecoveryIdentityRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source", "secret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "source")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AccountRecoveryIdentityRequest").append(')') }

  override fun fromJson(reader: JsonReader): AccountRecoveryIdentityRequest {
    var source: String? = null
    var secret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, and a repeated key simply overwrites the earlier
        // value.
        0 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        1 -> secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret",
            "secret", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that was never seen leaves its local null, so missingProperty throws; if both keys are
    // absent, source is reported.
    return AccountRecoveryIdentityRequest(
        source = source ?: throw Util.missingProperty("source", "source", reader),
        secret = secret ?: throw Util.missingProperty("secret", "secret", reader)
    )
  }

  /**
   * A null request is rejected; wrapping the adapter with nullSafe() is needed to write null.
   */
  override fun toJson(writer: JsonWriter, value: AccountRecoveryIdentityRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("secret")
    stringAdapter.toJson(writer, value.secret)
    writer.endObject()
  }
}
