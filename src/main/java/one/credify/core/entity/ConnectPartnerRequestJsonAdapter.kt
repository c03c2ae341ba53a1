/*
 * Converts ConnectPartnerRequest to and from a JSON object with the keys "identity" and
 * "provider", passing each value to an adapter taken from the given Moshi instance. The JSON key
 * "identity" carries the profile property, so the Kotlin and wire names differ. fromJson gathers
 * fields into locals, skips unknown keys, and builds the request only once the object is closed.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "NAMED_ARGUMENTS_NOT_ALLOWED",
  "REDUNDANT_NULLABLE",
  "RedundantVisibilityModifier"
)
public class ConnectPartnerRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectPartnerRequest>() {
  /**
   * Option indices 0 and 1 must stay in the order the when branches in fromJson expect; reordering
   * them would swap identity and provider.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identity", "provider")

  private val nullableProfileRequestAdapter: JsonAdapter<ProfileRequest?> =
      moshi.adapter(ProfileRequest::class.java, emptySet(), "profile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ConnectPartnerRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ConnectPartnerRequest {
    var profile: ProfileRequest? = null
    var provider: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Identity may be null or absent; either way profile stays null and no error is raised.
        0 -> profile = nullableProfileRequestAdapter.fromJson(reader)
        1 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
            "provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent provider key throws missingProperty here, while an explicit null has already
    // thrown unexpectedNull while reading.
    return ConnectPartnerRequest(
        profile = profile,
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ConnectPartnerRequest?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identity")
    nullableProfileRequestAdapter.toJson(writer, value.profile)
    writer.name("provider")
    stringAdapter.toJson(writer, value.provider)
    writer.endObject()
  }
}
