/*
 * Reads and writes EvaluateOfferResponseData as a JSON object with keys rank, used_scopes and
 * requested_scopes, all required. Reading collects each value into a nullable local and then calls
 * the constructor directly, throwing if any key was missing. Writing emits the three keys in a
 * fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EvaluateOfferResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EvaluateOfferResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "used_scopes",
      "requested_scopes")

  /**
   * This is a primitive int adapter; a JSON null for rank comes back as null here, which fromJson
   * turns into an error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "rank")

  /**
   * One adapter serves both scope lists because they share the List<String> type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "usedScopes")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EvaluateOfferResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): EvaluateOfferResponseData {
    var rank: Int? = null
    var usedScopes: List<String>? = null
    var requestedScopes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed; those keys
      // and their values are skipped, so extra fields do not make parsing fail.
      when (reader.selectName(options)) {
        // An explicit JSON null raises unexpectedNull, naming both the Kotlin property and the
        // JSON key; a repeated key keeps the last value.
        0 -> rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank",
            reader)
        1 -> usedScopes = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("usedScopes", "used_scopes", reader)
        2 -> requestedScopes = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestedScopes", "requested_scopes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key raises missingProperty instead; for example, {"rank":2,"used_scopes":[]} fails
    // on requested_scopes.
    return EvaluateOfferResponseData(
        rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
        usedScopes = usedScopes ?: throw Util.missingProperty("usedScopes", "used_scopes", reader),
        requestedScopes = requestedScopes ?: throw Util.missingProperty("requestedScopes",
            "requested_scopes", reader)
    )
  }

  /**
   * All three properties have non-null types, so every key is written with a value.
   */
  override fun toJson(writer: JsonWriter, value: EvaluateOfferResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value.rank)
    writer.name("used_scopes")
    listOfStringAdapter.toJson(writer, value.usedScopes)
    writer.name("requested_scopes")
    listOfStringAdapter.toJson(writer, value.requestedScopes)
    writer.endObject()
  }
}
