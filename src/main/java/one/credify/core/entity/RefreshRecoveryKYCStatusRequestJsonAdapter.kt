/*
 * Reads and writes RefreshRecoveryKYCStatusRequest as a JSON object whose keys session, id and
 * provider_name are all required. The session object is handed to the RecoverySessionEntity
 * adapter obtained from the same Moshi instance, while id and provider_name share one String
 * adapter. Parsing fills nullable locals and constructs the request only after endObject. Writing
 * emits the three keys in declaration order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RefreshRecoveryKYCStatusRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RefreshRecoveryKYCStatusRequest>() {
  /**
   * Positions match the when branches in fromJson, and provider_name is the JSON name of the
   * providerName property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "id", "provider_name")

  private val recoverySessionEntityAdapter: JsonAdapter<RecoverySessionEntity> =
      moshi.adapter(RecoverySessionEntity::class.java, emptySet(), "session")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * 53 is the exact length of GeneratedJsonAdapter(RefreshRecoveryKYCStatusRequest): 21 + 31 + 1.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RefreshRecoveryKYCStatusRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): RefreshRecoveryKYCStatusRequest {
    var session: RecoverySessionEntity? = null
    var id: String? = null
    var providerName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> session = recoverySessionEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("session", "session", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A JSON null fails at once, and the error names both the property providerName and its
        // key provider_name.
        2 -> providerName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("providerName", "provider_name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here through missingProperty, checked in the order session,
    // id, providerName.
    return RefreshRecoveryKYCStatusRequest(
        session = session ?: throw Util.missingProperty("session", "session", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        providerName = providerName ?: throw Util.missingProperty("providerName", "provider_name",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RefreshRecoveryKYCStatusRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    recoverySessionEntityAdapter.toJson(writer, value.session)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("provider_name")
    stringAdapter.toJson(writer, value.providerName)
    writer.endObject()
  }
}
