/*
 * Converts ConnectPartnerResponseData to and from a JSON object with the required keys "provider"
 * and "claims". Claims are read through a Moshi adapter for a map of strings to maps of strings to
 * arbitrary values, so each inner value is whatever Moshi's default handling of Any yields. Both
 * fields are parsed into nullable locals and checked only after endObject, so the key order in the
 * input does not matter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "NAMED_ARGUMENTS_NOT_ALLOWED",
  "REDUNDANT_NULLABLE",
  "RedundantVisibilityModifier"
)
public class ConnectPartnerResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectPartnerResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "claims")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  /**
   * Moshi resolves adapters by reflective Type, so the nested map type is spelled out with
   * Types.newParameterizedType. The last argument names the property in error messages.
   */
  private val mapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)),
      emptySet(), "claims")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ConnectPartnerResponseData").append(')') }

  public override fun fromJson(reader: JsonReader): ConnectPartnerResponseData {
    var provider: String? = null
    var claims: Map<String, Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
            "provider", reader)
        // A "claims" key that is present but null fails here with unexpectedNull, and a missing
        // one fails below with missingProperty.
        1 -> claims = mapOfStringMapOfStringAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("claims", "claims", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConnectPartnerResponseData(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        claims = claims ?: throw Util.missingProperty("claims", "claims", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ConnectPartnerResponseData?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value.provider)
    writer.name("claims")
    mapOfStringMapOfStringAnyAdapter.toJson(writer, value.claims)
    writer.endObject()
  }
}
