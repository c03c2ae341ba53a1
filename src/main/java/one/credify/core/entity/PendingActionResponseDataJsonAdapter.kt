/*
 * Reads and writes the pending-actions payload, mapping the JSON key pending_actions to the
 * pendingActions property through a Moshi list adapter for ActionEntity elements. Nothing here is
 * required: an absent key and a JSON null both leave the list null, and unknown keys are skipped.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PendingActionResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PendingActionResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pending_actions")
  private val nullableListOfActionEntityAdapter: JsonAdapter<List<ActionEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActionEntity::class.java),
      emptySet(), "pendingActions")
  /**
   * Capacity 47 is 21 prefix characters, 25 for the type name and one closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PendingActionResponseData").append(')') }
  override fun fromJson(reader: JsonReader): PendingActionResponseData {
    var pendingActions: List<ActionEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pendingActions = nullableListOfActionEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PendingActionResponseData(
        pendingActions
    )
  }
  override fun toJson(writer: JsonWriter, value: PendingActionResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when the list is null, and that null is handed straight to the list
    // adapter.
    writer.name("pending_actions")
    nullableListOfActionEntityAdapter.toJson(writer, value.pendingActions)
    writer.endObject()
  }
}
