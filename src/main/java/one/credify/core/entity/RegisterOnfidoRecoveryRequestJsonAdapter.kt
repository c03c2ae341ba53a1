/*
 * Converts RegisterOnfidoRecoveryRequest to and from JSON, mapping snake_case keys to the class's
 * properties. The session goes through a RecoverySessionEntity adapter, and the three text fields
 * share one nullable string adapter. Reading fills locals that start at the class defaults and
 * calls the constructor once the object ends. Writing emits all four keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterOnfidoRecoveryRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterOnfidoRecoveryRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("session", "first_name",
      "last_name", "email")

  private val nullableRecoverySessionEntityAdapter: JsonAdapter<RecoverySessionEntity?> =
      moshi.adapter(RecoverySessionEntity::class.java, emptySet(), "session")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RegisterOnfidoRecoveryRequest").append(')')
      }

  override fun fromJson(reader: JsonReader): RegisterOnfidoRecoveryRequest {
    var session: RecoverySessionEntity? = null
    // Locals start at the constructor's empty-string defaults, so an absent key yields "" while an
    // explicit null yields null: {"email":null} gives email = null, but {} gives email = "".
    var firstName: String? = ""
    var lastName: String? = ""
    var email: String? = ""
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> session = nullableRecoverySessionEntityAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> email = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both name and value are skipped so the next hasNext starts at the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegisterOnfidoRecoveryRequest(
        session = session,
        firstName = firstName,
        lastName = lastName,
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterOnfidoRecoveryRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    nullableRecoverySessionEntityAdapter.toJson(writer, value.session)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.endObject()
  }
}
