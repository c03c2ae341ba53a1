/*
 * Converts AuthorizeOIDCRequest to and from JSON with Moshi, following the declared property
 * types: approval_token is the one required key, while persisted_scopes, values and client_id may
 * be absent or null. fromJson collects keys in any order and checks approval_token only after the
 * object closes. toJson writes all four keys in the order listed in options.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthorizeOIDCRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthorizeOIDCRequest>() {
  /**
   * Positions 0 to 3 are the branch numbers used in fromJson, so client_id is branch 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("persisted_scopes", "values",
      "approval_token", "client_id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "persistedScopes")

  /**
   * Unlike the AuthorizeAppRequest adapter, values is nullable here, so a null or missing values
   * key is accepted.
   */
  private val nullableMapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "approvalToken")

  /**
   * This has the same String type as stringAdapter but is kept separate so that only
   * approval_token rejects JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AuthorizeOIDCRequest").append(')') }

  override fun fromJson(reader: JsonReader): AuthorizeOIDCRequest {
    var persistedScopes: List<String>? = null
    var values: Map<String, Map<String, Any>>? = null
    var approvalToken: String? = null
    var clientId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> persistedScopes = nullableListOfStringAdapter.fromJson(reader)
        1 -> values = nullableMapOfStringMapOfStringAnyAdapter.fromJson(reader)
        // A JSON null for approval_token throws here immediately; a missing key is caught later by
        // missingProperty.
        2 -> approvalToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("approvalToken", "approval_token", reader)
        // {"client_id": null} leaves clientId null, the same as omitting the key.
        3 -> clientId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only approvalToken needs the elvis check, so {"approval_token":"t"} yields an object whose
    // other three properties are null.
    return AuthorizeOIDCRequest(
        persistedScopes = persistedScopes,
        values = values,
        approvalToken = approvalToken ?: throw Util.missingProperty("approvalToken",
            "approval_token", reader),
        clientId = clientId
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthorizeOIDCRequest?) {
    // A null value is rejected; nullSafe() is the way to write one.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("persisted_scopes")
    nullableListOfStringAdapter.toJson(writer, value.persistedScopes)
    writer.name("values")
    nullableMapOfStringMapOfStringAnyAdapter.toJson(writer, value.values)
    writer.name("approval_token")
    stringAdapter.toJson(writer, value.approvalToken)
    writer.name("client_id")
    nullableStringAdapter.toJson(writer, value.clientId)
    writer.endObject()
  }
}
