/*
 * Converts GetAttachedCustomClaimResponseData to and from a JSON object with optional "providers"
 * and "claims" arrays. Element conversion goes to list adapters that Moshi hands over once at
 * construction, typed as List of ProviderEntity and List of AttachedClaimEntity. fromJson leaves a
 * missing or null key as null and ignores unknown keys. toJson always writes both names and emits
 * null for a null list.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetAttachedCustomClaimResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetAttachedCustomClaimResponseData>() {
  /**
   * selectName returns the index into these names, 0 for "providers" and 1 for "claims", or -1 for
   * any other name, and the when in fromJson branches on exactly these values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("providers", "claims")

  private val nullableListOfProviderEntityAdapter:
      JsonAdapter<List<ProviderEntity>?> =
      moshi.adapter<List<ProviderEntity>?>(Types.newParameterizedType(List::class.java,
      ProviderEntity::class.java), emptySet(), "providers")

  private val nullableListOfAttachedClaimEntityAdapter:
      JsonAdapter<List<AttachedClaimEntity>?> =
      moshi.adapter<List<AttachedClaimEntity>?>(Types.newParameterizedType(List::class.java,
      AttachedClaimEntity::class.java), emptySet(), "claims")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetAttachedCustomClaimResponseData").append(')') }

  override fun fromJson(reader: JsonReader): GetAttachedCustomClaimResponseData {
    var providers: List<ProviderEntity>? = null
    var claims: List<AttachedClaimEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, each read overwrites the earlier one, so the last occurrence wins.
        0 -> providers = nullableListOfProviderEntityAdapter.fromJson(reader)
        1 -> claims = nullableListOfAttachedClaimEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetAttachedCustomClaimResponseData(
        providers = providers,
        claims = claims,
    )
  }

  override fun toJson(writer: JsonWriter, value: GetAttachedCustomClaimResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("providers")
    nullableListOfProviderEntityAdapter.toJson(writer, value.providers)
    writer.name("claims")
    nullableListOfAttachedClaimEntityAdapter.toJson(writer, value.claims)
    writer.endObject()
  }
}
