/*
 * Converts AuthorizeAppRequest to and from a JSON object with the snake_case keys login_challenge,
 * persisted_scopes, values and approval_token, using Moshi. fromJson reads keys in any order into
 * local variables and checks the required ones only after the object closes. toJson writes all
 * four keys in a fixed order. The child adapters are built once per instance from the given Moshi
 * and reused on every call.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthorizeAppRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthorizeAppRequest>() {
  /**
   * Index order must match the when branches in fromJson (0 is login_challenge, 3 is
   * approval_token); reordering these strings would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("login_challenge",
      "persisted_scopes", "values", "approval_token")

  /**
   * Shared by login_challenge and approval_token; a JSON null read through it comes back as null
   * and is rejected by the caller.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "loginChallenge")

  /**
   * persisted_scopes is the only optional key here: a missing key and an explicit null both leave
   * it null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "persistedScopes")

  private val mapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "values")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AuthorizeAppRequest").append(')') }

  override fun fromJson(reader: JsonReader): AuthorizeAppRequest {
    var loginChallenge: String? = null
    var persistedScopes: List<String>? = null
    var values: Map<String, Map<String, Any>>? = null
    var approvalToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a null value fails at once via unexpectedNull, which is separate from
        // the missingProperty error raised later when the key never appears.
        0 -> loginChallenge = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("loginChallenge", "login_challenge", reader)
        1 -> persistedScopes = nullableListOfStringAdapter.fromJson(reader)
        2 -> values = mapOfStringMapOfStringAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("values", "values", reader)
        3 -> approvalToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("approvalToken", "approval_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed the key, so this drops its whole value, nested objects
          // and arrays included, leaving the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject, in this order; if both login_challenge and
    // values are absent, the error names loginChallenge.
    return AuthorizeAppRequest(
        loginChallenge = loginChallenge ?: throw Util.missingProperty("loginChallenge",
            "login_challenge", reader),
        persistedScopes = persistedScopes,
        values = values ?: throw Util.missingProperty("values", "values", reader),
        approvalToken = approvalToken ?: throw Util.missingProperty("approvalToken",
            "approval_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthorizeAppRequest?) {
    // A null value is rejected instead of being written as JSON null; wrapping the adapter with
    // nullSafe() allows it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login_challenge")
    stringAdapter.toJson(writer, value.loginChallenge)
    // Whether a null persistedScopes shows up as JSON null or the key is dropped depends on the
    // writer's serializeNulls setting.
    writer.name("persisted_scopes")
    nullableListOfStringAdapter.toJson(writer, value.persistedScopes)
    writer.name("values")
    mapOfStringMapOfStringAnyAdapter.toJson(writer, value.values)
    writer.name("approval_token")
    stringAdapter.toJson(writer, value.approvalToken)
    writer.endObject()
  }
}
