/*
 * Converts GetMyOfferRequest to and from a JSON object with the snake_case keys
 * custom_scope_names, standard_claim_values and passive_claim_values. Reading walks the object
 * once and matches each key against a fixed option table. Each value goes to a nested adapter
 * obtained from the Moshi instance. Writing emits all three keys in that fixed order. Both
 * claim-value maps share one adapter for a map of string to map of string to any value. No field
 * is required, so an absent key leaves its property null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetMyOfferRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetMyOfferRequest>() {
  /**
   * The order of these names sets the indexes that selectName returns, and the when branches in
   * fromJson rely on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("custom_scope_names",
      "standard_claim_values", "passive_claim_values")

  private val customScopeNamesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "customScopeNames")

  /**
   * This adapter serves both the standard and the passive claim maps, because they share the same
   * nested map type.
   */
  private val claimValuesAdapter: JsonAdapter<Map<String, Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "standardClaimValues")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetMyOfferRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): GetMyOfferRequest {
    var customScopeNames: List<String>? = null
    var standardClaimValues: Map<String, Map<String, Any>>? = null
    var passiveClaimValues: Map<String, Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customScopeNames = customScopeNamesAdapter.fromJson(reader)
        1 -> standardClaimValues = claimValuesAdapter.fromJson(reader)
        2 -> passiveClaimValues = claimValuesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetMyOfferRequest(
        customScopeNames = customScopeNames,
        standardClaimValues = standardClaimValues,
        passiveClaimValues = passiveClaimValues,
    )
  }

  override fun toJson(writer: JsonWriter, value: GetMyOfferRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("custom_scope_names")
    customScopeNamesAdapter.toJson(writer, value.customScopeNames)
    writer.name("standard_claim_values")
    claimValuesAdapter.toJson(writer, value.standardClaimValues)
    writer.name("passive_claim_values")
    claimValuesAdapter.toJson(writer, value.passiveClaimValues)
    writer.endObject()
  }
}
