/*
 * Reads and writes SetProfileRecoveryRequest as a JSON object with Moshi. fromJson matches keys
 * through the options table, skips unknown ones and builds the request from whatever it found.
 * Every field is optional, so an empty object yields a request with all three fields null. toJson
 * writes the three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetProfileRecoveryRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetProfileRecoveryRequest>() {
  /**
   * Indices 0 to 2 here are the selectName results that the when branches in fromJson expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "name", "local_name")

  private val nullableRecoverySessionEntityAdapter: JsonAdapter<RecoverySessionEntity?> =
      moshi.adapter(RecoverySessionEntity::class.java, emptySet(), "session")

  /**
   * One NameEntity adapter serves both name and local_name.
   */
  private val nullableNameEntityAdapter: JsonAdapter<NameEntity?> =
      moshi.adapter(NameEntity::class.java, emptySet(), "name")

  /**
   * 47 is 21 characters of prefix, 25 for the class name and one for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SetProfileRecoveryRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): SetProfileRecoveryRequest {
    var session: RecoverySessionEntity? = null
    var name: NameEntity? = null
    var localName: NameEntity? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> session = nullableRecoverySessionEntityAdapter.fromJson(reader)
        1 -> name = nullableNameEntityAdapter.fromJson(reader)
        2 -> localName = nullableNameEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetProfileRecoveryRequest(
        session = session,
        name = name,
        localName = localName
    )
  }

  override fun toJson(writer: JsonWriter, value: SetProfileRecoveryRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still passed to the nested adapters; the writer's serializeNulls setting
    // decides whether they are emitted.
    writer.beginObject()
    writer.name("session")
    nullableRecoverySessionEntityAdapter.toJson(writer, value.session)
    writer.name("name")
    nullableNameEntityAdapter.toJson(writer, value.name)
    writer.name("local_name")
    nullableNameEntityAdapter.toJson(writer, value.localName)
    writer.endObject()
  }
}
