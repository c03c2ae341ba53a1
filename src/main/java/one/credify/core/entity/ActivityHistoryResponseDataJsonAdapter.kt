/*
 * Converts ActivityHistoryResponseData to and from a JSON object with a single "histories" key.
 * The list itself is handled by Moshi's adapter for List<HistoryEntity>. fromJson matches names
 * through the options table and skips any other key. toJson always writes "histories", even when
 * the list is null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActivityHistoryResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityHistoryResponseData>() {
  /**
   * selectName returns 0 for "histories" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("histories")

  private val nullableListOfHistoryEntityAdapter: JsonAdapter<List<HistoryEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoryEntity::class.java),
      emptySet(), "histories")

  override fun toString(): String = "GeneratedJsonAdapter(ActivityHistoryResponseData)"

  override fun fromJson(reader: JsonReader): ActivityHistoryResponseData {
    // Stays null when the key is absent or its value is JSON null, and the object is still built
    // with it.
    var histories: List<HistoryEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> histories = nullableListOfHistoryEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivityHistoryResponseData(
        histories = histories
    )
  }

  override fun toJson(writer: JsonWriter, value: ActivityHistoryResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("histories")
    nullableListOfHistoryEntityAdapter.toJson(writer, value.histories)
    writer.endObject()
  }
}
