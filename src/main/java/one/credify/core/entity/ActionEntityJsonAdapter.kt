/*
 * Reads and writes ActionEntity as a JSON object with "id", "hash" and "kind" keys, using one
 * shared String adapter for all three fields. Key order in the input does not matter. Each field
 * is collected into a nullable local and checked only once the object ends.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ActionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ActionEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "hash", "kind")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(ActionEntity)"

  override fun fromJson(reader: JsonReader): ActionEntity {
    var id: String? = null
    var hash: String? = null
    var kind: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null is rejected here with an unexpected-null error that names the
        // property and the JSON path.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> hash = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
            reader)
        2 -> kind = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here instead. For example, {"id":"a","hash":"b"} throws a
    // missing-property error for kind.
    return ActionEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: ActionEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All three keys are written in the same fixed order on every call.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value.id)
    writer.name("hash")
    this.stringAdapter.toJson(writer, value.hash)
    writer.name("kind")
    this.stringAdapter.toJson(writer, value.kind)
    writer.endObject()
  }
}
