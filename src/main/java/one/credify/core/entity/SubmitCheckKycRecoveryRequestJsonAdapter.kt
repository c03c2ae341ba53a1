/*
 * Converts SubmitCheckKycRecoveryRequest to and from a JSON object with the keys session and
 * connected_external_provider. Each value is handed to an entity adapter obtained from the
 * supplied Moshi at construction, and unknown keys are skipped. Both fields are required: an
 * explicit null fails during the loop, and a missing key fails when the object is built.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubmitCheckKycRecoveryRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitCheckKycRecoveryRequest>() {
  /**
   * The positions in this table are the selectName results used by fromJson, so session must stay
   * 0 and connected_external_provider must stay 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session",
      "connected_external_provider")

  private val recoverySessionEntityAdapter: JsonAdapter<RecoverySessionEntity> =
      moshi.adapter<RecoverySessionEntity>(RecoverySessionEntity::class.java, emptySet(), "session")

  private val externalProviderEntityAdapter: JsonAdapter<ExternalProviderEntity> =
      moshi.adapter<ExternalProviderEntity>(ExternalProviderEntity::class.java, emptySet(),
      "connectedExternalProvider")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SubmitCheckKycRecoveryRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): SubmitCheckKycRecoveryRequest {
    var session: RecoverySessionEntity? = null
    var connectedExternalProvider: ExternalProviderEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If session appears twice, the later value replaces the earlier one.
        0 -> session = recoverySessionEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("session", "session", reader)
        1 -> connectedExternalProvider = externalProviderEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectedExternalProvider", "connected_external_provider",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either local is still null here, its key never appeared in the object.
    return SubmitCheckKycRecoveryRequest(
        session = session ?: throw Util.missingProperty("session", "session", reader),
        connectedExternalProvider = connectedExternalProvider ?: throw
            Util.missingProperty("connectedExternalProvider", "connected_external_provider",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubmitCheckKycRecoveryRequest?) {
    // A null request is rejected outright, so callers that need null output must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    recoverySessionEntityAdapter.toJson(writer, value.session)
    writer.name("connected_external_provider")
    externalProviderEntityAdapter.toJson(writer, value.connectedExternalProvider)
    writer.endObject()
  }
}
