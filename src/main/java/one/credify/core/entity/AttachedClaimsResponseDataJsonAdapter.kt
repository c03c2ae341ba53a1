/*
 * Reads and writes AttachedClaimsResponseData as a JSON object with the keys providers, keys and
 * values. The constructor builds one Moshi adapter per field from its parameterized type, and
 * fromJson passes each matched key's value to that adapter. Every field is nullable, so an
 * explicit null or a missing key leaves the field null instead of throwing. toJson hands all three
 * fields, including null ones, to the same adapters in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AttachedClaimsResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttachedClaimsResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("providers", "keys", "values")

  private val nullableListOfClaimProviderEntityAdapter:
      JsonAdapter<List<ClaimProviderEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClaimProviderEntity::class.java),
      emptySet(), "providers")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "keys")

  /**
   * The inner Map<String, String> type is built first and then used as the value type of the outer
   * map, so JSON such as {"a": {"b": "c"}} reads as a map of maps.
   */
  private val nullableMapOfStringMapOfStringStringAdapter:
      JsonAdapter<Map<String, Map<String, String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)),
      emptySet(), "values")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "AttachedClaimsResponseData" + ")"

  override fun fromJson(reader: JsonReader): AttachedClaimsResponseData {
    var providers: List<ClaimProviderEntity>? = null
    var keys: Map<String, String>? = null
    var values: Map<String, Map<String, String>>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // No branch checks for null, unlike adapters with required fields. A repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> providers = nullableListOfClaimProviderEntityAdapter.fromJson(reader)
        1 -> keys = nullableMapOfStringStringAdapter.fromJson(reader)
        2 -> values = nullableMapOfStringMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping unknown keys lets extra fields in the payload pass without failing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttachedClaimsResponseData(
        providers = providers,
        keys = keys,
        values = values
    )
  }

  override fun toJson(writer: JsonWriter, value: AttachedClaimsResponseData?) {
    if (value === null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("providers")
    nullableListOfClaimProviderEntityAdapter.toJson(writer, value.providers)
    writer.name("keys")
    nullableMapOfStringStringAdapter.toJson(writer, value.keys)
    writer.name("values")
    nullableMapOfStringMapOfStringStringAdapter.toJson(writer, value.values)
    writer.endObject()
  }
}
