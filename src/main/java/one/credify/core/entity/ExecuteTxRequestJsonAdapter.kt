/*
 * Reads and writes ExecuteTxRequest as a JSON object whose only key is signed_tx, the same shape
 * the detach request adapter handles. The loop in fromJson collects the value and skips unknown
 * keys, and the constructor call then requires that the key was seen.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExecuteTxRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExecuteTxRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("signed_tx")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signedTx")

  /**
   * 38 is 21 for the prefix, plus 16 for the type name, plus 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ExecuteTxRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ExecuteTxRequest {
    var signedTx: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A non-null string is required here; a JSON null throws at once, naming both the Kotlin
        // property and the JSON key.
        0 -> signedTx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedTx",
            "signed_tx", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExecuteTxRequest(
        signedTx = signedTx ?: throw Util.missingProperty("signedTx", "signed_tx", reader)
    )
  }

  /**
   * Output always has exactly one key, so a request read and written back loses any unknown keys
   * it had.
   */
  public override fun toJson(writer: JsonWriter, value: ExecuteTxRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signed_tx")
    stringAdapter.toJson(writer, value.signedTx)
    writer.endObject()
  }
}
