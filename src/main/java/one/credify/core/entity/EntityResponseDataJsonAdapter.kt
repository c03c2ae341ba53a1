/*
 * Reads and writes EntityResponseData as a JSON object with the same four keys and null rules as
 * EntityJsonAdapter. fromJson collects values into nullable locals while looping over names. It
 * checks the required fields only after endObject has consumed the closing brace. toJson rejects a
 * null value and then writes id, invitation_code, recovery_code and identities in that order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EntityResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<EntityResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "invitation_code",
      "recovery_code", "identities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "invitationCode")

  private val listOfNewIdentityEntityAdapter: JsonAdapter<List<NewIdentityEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewIdentityEntity::class.java),
          emptySet(), "identities")

  public override fun toString(): String = "GeneratedJsonAdapter(EntityResponseData)"

  public override fun fromJson(reader: JsonReader): EntityResponseData {
    var id: String? = null
    var invitationCode: String? = null
    var recoveryCode: String? = null
    var identities: List<NewIdentityEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Worked case: {"id":"a","x":1,"identities":[]} yields option 0, then -1, which skips the
      // name and its value, then 3. The result has null codes and an empty identity list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> invitationCode = nullableStringAdapter.fromJson(reader)
        2 -> recoveryCode = nullableStringAdapter.fromJson(reader)
        // A JSON null here throws, because the identities list is non-null in EntityResponseData.
        // An empty array is accepted.
        3 -> identities = listOfNewIdentityEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("identities", "identities", reader)
      }
    }
    reader.endObject()
    // If only id is present, the codes stay null, but the missing identities makes construction
    // throw.
    return EntityResponseData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        invitationCode = invitationCode,
        recoveryCode = recoveryCode,
        identities = identities ?: throw Util.missingProperty("identities", "identities", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: EntityResponseData?) {
    // A null value is refused rather than written as JSON null.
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
