/*
 * Serializes KYCStartRequest as a JSON object in which the identity key carries the profile and
 * the provider key carries the identity provider. Each value is handed to the adapter Moshi
 * supplies for its type, so that adapter decides the nested JSON shape. Reading accepts the two
 * keys in either order, ignores extra keys and requires both.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.IdentityProvider

class KYCStartRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KYCStartRequest>() {
  /**
   * The JSON key identity fills the profile property, and error messages name both the key and the
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identity", "provider")
  private val profileEntityAdapter: JsonAdapter<ProfileEntity> =
      moshi.adapter(ProfileEntity::class.java, emptySet(), "profile")
  private val identityProviderAdapter: JsonAdapter<IdentityProvider> =
      moshi.adapter(IdentityProvider::class.java, emptySet(), "provider")

  override fun toString(): kotlin.String = buildString(37) {
      append("GeneratedJsonAdapter(").append("KYCStartRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): KYCStartRequest {
    var profile: ProfileEntity? = null
    var provider: IdentityProvider? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws immediately instead of leaving the local unset.
        0 -> profile = profileEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "identity", reader)
        1 -> provider = identityProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "provider", "provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return KYCStartRequest(
        profile = profile ?: throw Util.missingProperty("profile", "identity", reader),
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KYCStartRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identity")
    profileEntityAdapter.toJson(writer, value.profile)
    writer.name("provider")
    identityProviderAdapter.toJson(writer, value.provider)
    writer.endObject()
  }
}
