/*
 * Converts LocalityResponseData to and from a JSON object with an optional "localities" array.
 * Each element is handled by the LocalityEntity adapter that Moshi resolves for the list type
 * built below.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class LocalityResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocalityResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("localities")

  /**
   * newParameterizedType builds the type List<LocalityEntity>, so moshi returns an adapter for a
   * typed list rather than one for a raw List.
   */
  private val nullableListOfLocalityEntityAdapter: JsonAdapter<List<LocalityEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocalityEntity::class.java),
      emptySet(), "localities")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LocalityResponseData").append(')')
  }

  public override fun fromJson(reader: JsonReader): LocalityResponseData {
    var localities: List<LocalityEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, unlike the fields in the other adapters: both JSON null and
        // an absent key leave localities null.
        0 -> localities = nullableListOfLocalityEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocalityResponseData(
        localities = localities
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocalityResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localities")
    // A null list is passed to the writer as null, and Moshi's writer then omits the "localities"
    // pair unless serializeNulls is enabled.
    nullableListOfLocalityEntityAdapter.toJson(writer, value_.localities)
    writer.endObject()
  }
}
