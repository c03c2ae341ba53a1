/*
 * Reads and writes RegisterPasswordRequest as a JSON object with six keys. One string adapter
 * serves all four string fields, and separate adapters from Moshi handle the identity list and the
 * claims map. fromJson accepts keys in any order, skips unknown keys and throws as soon as any
 * known key holds null. After the object closes, it throws for the first required key that never
 * appeared. toJson writes all six keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RegisterPasswordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterPasswordRequest>() {
  /**
   * Positions in this list are the indexes selectName returns in fromJson, so reordering the names
   * requires matching changes to the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signing_secret",
      "encryption_secret", "encryption_public_key", "password", "identities", "claims")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signingSecret")

  /**
   * Built with Types.newParameterizedType so the element type survives erasure and each list item
   * is read and written by NewIdentityEntity's own adapter.
   */
  private val listOfNewIdentityEntityAdapter: JsonAdapter<List<NewIdentityEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewIdentityEntity::class.java),
      emptySet(), "identities")

  /**
   * Inner values typed Any let Moshi choose standard types for each JSON value, such as Double for
   * numbers and nested Map or List for objects and arrays.
   */
  private val mapOfStringMapOfStringAnyAdapter:
      JsonAdapter<Map<String, Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(),
      "claims")

  override fun fromJson(reader: JsonReader): RegisterPasswordRequest {
    var signingSecret: String? = null
    var encryptionSecret: String? = null
    var encryptionPublic: String? = null
    var password: String? = null
    var identities: List<NewIdentityEntity>? = null
    var claims: Map<String, Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 covers any unrecognised key; e.g. {"password":"x","extra":1} discards both the name and
      // the value of extra.
      when (reader.selectName(options)) {
        0 -> signingSecret = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("signingSecret", "signing_secret", reader)
        1 -> encryptionSecret = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("encryptionSecret", "encryption_secret", reader)
        2 -> encryptionPublic = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("encryptionPublic", "encryption_public_key", reader)
        3 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        4 -> identities = listOfNewIdentityEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("identities", "identities", reader)
        5 -> claims = mapOfStringMapOfStringAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("claims", "claims", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so an object lacking both password and claims
    // reports password.
    return RegisterPasswordRequest(
        signingSecret = signingSecret ?: throw Util.missingProperty("signingSecret",
            "signing_secret", reader),
        encryptionSecret = encryptionSecret ?: throw Util.missingProperty("encryptionSecret",
            "encryption_secret", reader),
        encryptionPublic = encryptionPublic ?: throw Util.missingProperty("encryptionPublic",
            "encryption_public_key", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        identities = identities ?: throw Util.missingProperty("identities", "identities", reader),
        claims = claims ?: throw Util.missingProperty("claims", "claims", reader)
        )
  }

  /**
   * Writes every field unconditionally, because none of the properties is nullable.
   */
  override fun toJson(writer: JsonWriter, value: RegisterPasswordRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signing_secret")
    stringAdapter.toJson(writer, value.signingSecret)
    writer.name("encryption_secret")
    stringAdapter.toJson(writer, value.encryptionSecret)
    writer.name("encryption_public_key")
    stringAdapter.toJson(writer, value.encryptionPublic)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("identities")
    listOfNewIdentityEntityAdapter.toJson(writer, value.identities)
    writer.name("claims")
    mapOfStringMapOfStringAnyAdapter.toJson(writer, value.claims)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegisterPasswordRequest)"
}
