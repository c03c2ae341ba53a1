/*
 * Converts UpdatePasswordRequest to and from a JSON object with snake_case keys. It gets one
 * adapter per field type from the given Moshi instance. fromJson accepts keys in any order and
 * gathers values into nullable locals. It builds the request only after the object closes, so an
 * absent key and a key set to JSON null fail with different errors. toJson writes all seven keys
 * in one fixed order, under the same names that fromJson reads.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdatePasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePasswordRequest>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * signing_secret through 6 for claims, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signing_secret",
      "encryption_secret", "encryption_public_key", "password", "new_password", "identities",
      "claims")

  /**
   * This one string adapter serves all five string fields, not only signingSecret.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signingSecret")

  private val listOfNewIdentityEntityAdapter: JsonAdapter<List<NewIdentityEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewIdentityEntity::class.java),
      emptySet(), "identities")

  private val mapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String,
      Map<String, Any>>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java)), emptySet(), "claims")

  /**
   * The capacity of 43 is the exact length: a 21-character prefix, the 21-character class name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UpdatePasswordRequest").append(')') }

  override fun fromJson(reader: JsonReader): UpdatePasswordRequest {
    var signingSecret: String? = null
    var encryptionSecret: String? = null
    var encryptionPublic: String? = null
    var oldPassword: String? = null
    var newPassword: String? = null
    var identities: List<NewIdentityEntity>? = null
    var claims: Map<String, Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here at once, before the
        // missing-property checks below.
        0 -> signingSecret = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("signingSecret", "signing_secret", reader)
        1 -> encryptionSecret = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("encryptionSecret", "encryption_secret", reader)
        2 -> encryptionPublic = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("encryptionPublic", "encryption_public_key", reader)
        3 -> oldPassword = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("oldPassword", "password", reader)
        4 -> newPassword = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("newPassword", "new_password", reader)
        5 -> identities = listOfNewIdentityEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("identities", "identities", reader)
        6 -> claims = mapOfStringMapOfStringAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("claims", "claims", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value where selectName expects the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after the whole object is read. For example, a body
    // without claims fails with a missing-property error that names both claims and its JSON key.
    return UpdatePasswordRequest(
        signingSecret = signingSecret ?: throw Util.missingProperty("signingSecret",
            "signing_secret", reader),
        encryptionSecret = encryptionSecret ?: throw Util.missingProperty("encryptionSecret",
            "encryption_secret", reader),
        encryptionPublic = encryptionPublic ?: throw Util.missingProperty("encryptionPublic",
            "encryption_public_key", reader),
        oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword", "password", reader),
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "new_password",
            reader),
        identities = identities ?: throw Util.missingProperty("identities", "identities", reader),
        claims = claims ?: throw Util.missingProperty("claims", "claims", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdatePasswordRequest?) {
    if (value == null) {
      // Null is rejected rather than written as JSON null, so nullable output needs the nullSafe
      // wrapper.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written on each call, in this order, and none is left out.
    writer.name("signing_secret")
    stringAdapter.toJson(writer, value.signingSecret)
    writer.name("encryption_secret")
    stringAdapter.toJson(writer, value.encryptionSecret)
    writer.name("encryption_public_key")
    stringAdapter.toJson(writer, value.encryptionPublic)
    writer.name("password")
    stringAdapter.toJson(writer, value.oldPassword)
    writer.name("new_password")
    stringAdapter.toJson(writer, value.newPassword)
    writer.name("identities")
    listOfNewIdentityEntityAdapter.toJson(writer, value.identities)
    writer.name("claims")
    mapOfStringMapOfStringAnyAdapter.toJson(writer, value.claims)
    writer.endObject()
  }

}
