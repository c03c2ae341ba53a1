/*
 * Reads and writes EvaluationResultEntity as a JSON object with "rank", "used_scopes" and
 * "requested_scopes", all required and non-null. fromJson collects each field into a nullable
 * local while reading keys in any order, then builds the entity only if every field was found.
 * toJson writes the three keys back in a fixed order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EvaluationResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<EvaluationResultEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "rank",
      "used_scopes",
      "requested_scopes"
  )
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "rank")
  /**
   * One list adapter serves both scope fields, since both are List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "usedScopes")

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("EvaluationResultEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): EvaluationResultEntity {
    var rank: Int? = null
    var usedScopes: List<String>? = null
    var requestedScopes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull, while an absent key fails later
        // with missingProperty.
        0 -> rank = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("rank", "rank", reader)
        1 -> usedScopes = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("usedScopes", "used_scopes", reader)
        2 -> requestedScopes = this.listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestedScopes", "requested_scopes", reader)
      }
    }
    reader.endObject()
    // Example: {"rank":2,"used_scopes":[]} gets through the loop but throws missingProperty for
    // requestedScopes here.
    return EvaluationResultEntity(
        rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
        usedScopes = usedScopes ?: throw Util.missingProperty("usedScopes", "used_scopes",
            reader),
        requestedScopes = requestedScopes ?: throw Util.missingProperty("requestedScopes",
            "requested_scopes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EvaluationResultEntity?) {
    // A null input throws instead of writing null; callers who want null output wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    this.intAdapter.toJson(writer, value_.rank)
    writer.name("used_scopes")
    this.listOfStringAdapter.toJson(writer, value_.usedScopes)
    writer.name("requested_scopes")
    this.listOfStringAdapter.toJson(writer, value_.requestedScopes)
    writer.endObject()
  }
}
