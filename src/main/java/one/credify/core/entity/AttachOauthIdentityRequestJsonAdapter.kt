/*
 * Converts AttachOauthIdentityRequest to and from JSON. fromJson matches each key by position
 * against the options table and skips unknown keys. It decodes source through the IdentitySource
 * adapter supplied by Moshi and the other five fields through one shared nullable string adapter.
 * It calls the constructor directly, since every parameter is passed explicitly. Only source is
 * required, while toJson names all six keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.IdentitySource

public class AttachOauthIdentityRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttachOauthIdentityRequest>() {
  /**
   * The when branches 0 to 5 rely on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source",
      "authorization_code",
      "refresh_token",
      "access_token",
      "id_token",
      "nonce")

  private val identitySourceAdapter: JsonAdapter<IdentitySource> =
      moshi.adapter(IdentitySource::class.java, emptySet(), "source")

  /**
   * This single adapter is reused for all five optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "authorizationCode")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AttachOauthIdentityRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): AttachOauthIdentityRequest {
    var source: IdentitySource? = null
    var authorizationCode: String? = null
    var refreshToken: String? = null
    var accessToken: String? = null
    var idToken: String? = null
    var nonce: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for source fails here with unexpectedNull; a missing source key is reported
        // only after the loop, by missingProperty.
        0 -> source = identitySourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        // Explicit nulls are accepted for these keys and leave the field null, the same as an
        // absent key.
        1 -> authorizationCode = nullableStringAdapter.fromJson(reader)
        2 -> refreshToken = nullableStringAdapter.fromJson(reader)
        3 -> accessToken = nullableStringAdapter.fromJson(reader)
        4 -> idToken = nullableStringAdapter.fromJson(reader)
        5 -> nonce = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the unknown key's whole value, including nested objects or arrays,
          // so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttachOauthIdentityRequest(
        source = source ?: throw Util.missingProperty("source", "source", reader),
        authorizationCode = authorizationCode,
        refreshToken = refreshToken,
        accessToken = accessToken,
        idToken = idToken,
        nonce = nonce
    )
  }

  public override fun toJson(writer: JsonWriter, value: AttachOauthIdentityRequest?) {
    // Writing a null request throws; callers needing null output must use nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    identitySourceAdapter.toJson(writer, value.source)
    writer.name("authorization_code")
    // Null token fields are still passed to the writer, whose null-serialization setting decides
    // whether the key appears.
    nullableStringAdapter.toJson(writer, value.authorizationCode)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value.refreshToken)
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value.accessToken)
    writer.name("id_token")
    nullableStringAdapter.toJson(writer, value.idToken)
    writer.name("nonce")
    nullableStringAdapter.toJson(writer, value.nonce)
    writer.endObject()
  }
}
