/*
 * Maps a JSON object with "profile" and "signing_public_key" keys to CreateAccountRequest and
 * back. The profile object goes through a ProfileRequest adapter and the key through a String
 * adapter. Both fields are required. fromJson accepts them in any order and builds the request
 * only after the whole object is read.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAccountRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateAccountRequest>() {
  /**
   * The JSON key is snake_case while the Kotlin property is camelCase, so the error calls below
   * pass both names: the property first, the JSON key second.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profile", "signing_public_key")

  private val profileRequestAdapter: JsonAdapter<ProfileRequest> = moshi.adapter(ProfileRequest::class.java,
      emptySet(), "profile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signingPublicKey")

  /**
   * 42 is the exact result length: a 21-character prefix, a 20-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CreateAccountRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreateAccountRequest {
    var profile: ProfileRequest? = null
    var signingPublicKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> profile = profileRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        1 -> signingPublicKey = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("signingPublicKey", "signing_public_key", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws a missing-property error. This is distinct from the unexpected-null
    // error above, which is thrown when the key is present with a null value.
    return CreateAccountRequest(
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        signingPublicKey = signingPublicKey ?: throw Util.missingProperty("signingPublicKey",
            "signing_public_key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateAccountRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    profileRequestAdapter.toJson(writer, value.profile)
    writer.name("signing_public_key")
    stringAdapter.toJson(writer, value.signingPublicKey)
    writer.endObject()
  }
}
