/*
 * Converts Entity to and from a JSON object through Moshi, matching the keys in options to the
 * constructor fields. Reading gathers each known field into a nullable local and skips unknown
 * keys. It builds the Entity only after the object ends. Writing emits all four keys in a fixed
 * order. Every field goes through a delegate adapter taken from the same Moshi instance, so
 * registered custom adapters apply to them.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EntityJsonAdapter(moshi: Moshi) : JsonAdapter<Entity>() {
  /**
   * The index of each name is the case it takes in fromJson: 0 is id, 1 invitation_code, 2
   * recovery_code and 3 identities. Reordering this list without the when branches maps values to
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "invitation_code",
      "recovery_code", "identities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "invitationCode")

  private val listOfNewIdentityEntityAdapter: JsonAdapter<List<NewIdentityEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewIdentityEntity::class.java),
      emptySet(), "identities")

  public override fun toString(): String = "GeneratedJsonAdapter(Entity)"

  public override fun fromJson(reader: JsonReader): Entity {
    var id: String? = null
    var invitationCode: String? = null
    var recoveryCode: String? = null
    var identities: List<NewIdentityEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any key not in options, so extra keys are dropped together with
      // their values.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for id fails here at once, while an absent id fails only after the
        // loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> invitationCode = nullableStringAdapter.fromJson(reader)
        2 -> recoveryCode = nullableStringAdapter.fromJson(reader)
        3 -> identities = listOfNewIdentityEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("identities", "identities", reader)
      }
    }
    reader.endObject()
    // Absent codes stay null, but an absent id or identities throws missingProperty. If a key is
    // repeated, its last value wins, because each branch overwrites the local.
    return Entity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        invitationCode = invitationCode,
        recoveryCode = recoveryCode,
        identities = identities ?: throw Util.missingProperty("identities", "identities", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Entity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("invitation_code")
    nullableStringAdapter.toJson(writer, value.invitationCode)
    writer.name("recovery_code")
    nullableStringAdapter.toJson(writer, value.recoveryCode)
    writer.name("identities")
    listOfNewIdentityEntityAdapter.toJson(writer, value.identities)
    writer.endObject()
  }
}
