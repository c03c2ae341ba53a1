/*
 * Reads and writes OnfidoCheckRequest as a JSON object with the single key
 * connected_claim_provider, passing the nested value to a ConnectedClaimProviderEntity adapter
 * taken from Moshi. fromJson skips unknown keys and builds the request after the object closes.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnfidoCheckRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnfidoCheckRequest>() {
  /**
   * Index 0 in this list is the only key that fromJson maps to a field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connected_claim_provider")

  private val connectedClaimProviderEntityAdapter:
      JsonAdapter<ConnectedClaimProviderEntity> = moshi.adapter(ConnectedClaimProviderEntity::class.java,
      emptySet(), "connectedClaimProvider")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OnfidoCheckRequest").append(')') }

  public override fun fromJson(reader: JsonReader): OnfidoCheckRequest {
    var connectedClaimProvider: ConnectedClaimProviderEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the value is a JSON null, this throws here; if the key is missing, the check after
        // the loop throws instead.
        0 -> connectedClaimProvider = connectedClaimProviderEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectedClaimProvider", "connected_claim_provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With an empty object {}, connectedClaimProvider is still null at this point, so
    // missingProperty is thrown.
    return OnfidoCheckRequest(
        connectedClaimProvider = connectedClaimProvider ?:
            throw Util.missingProperty("connectedClaimProvider", "connected_claim_provider", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OnfidoCheckRequest?) {
    if (value_ == null) {
      // A null value is rejected; the message tells callers to wrap the adapter with nullSafe to
      // write null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connected_claim_provider")
    connectedClaimProviderEntityAdapter.toJson(writer, value_.connectedClaimProvider)
    writer.endObject()
  }
}
