/*
 * Converts HistoryEntity to and from JSON, requiring type and recorded_at to be present and
 * non-null while id, detail and client may be missing or null. Reading collects each known key
 * into a nullable local, skips unknown keys, and builds the entity only after the object closes,
 * so a missing required key is reported at that point. Writing always emits all five keys in a
 * fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.HistoryType

class HistoryEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HistoryEntity>() {
  /**
   * Positions 0 to 4 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "recorded_at",
      "detail", "client")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val historyTypeAdapter: JsonAdapter<HistoryType> =
      moshi.adapter(HistoryType::class.java, emptySet(), "type")

  /**
   * The non-null String adapter is used for recorded_at, separate from nullableStringAdapter;
   * fromJson still checks its result, so a JSON null there is rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordedAt")

  private val nullableHistoryDetailEntityAdapter: JsonAdapter<HistoryDetailEntity?> =
      moshi.adapter(HistoryDetailEntity::class.java, emptySet(), "detail")

  private val nullableClientEntityAdapter: JsonAdapter<ClientEntity?> =
      moshi.adapter(ClientEntity::class.java, emptySet(), "client")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("HistoryEntity").append(')') }

  override fun fromJson(reader: JsonReader): HistoryEntity {
    var id: String? = null
    var type: HistoryType? = null
    var recordedAt: String? = null
    var detail: HistoryDetailEntity? = null
    var client: ClientEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // A JSON null for type throws at once, naming both the property and the JSON key, instead
        // of waiting for the missing-property check.
        1 -> type = historyTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> recordedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordedAt",
            "recorded_at", reader)
        3 -> detail = nullableHistoryDetailEntityAdapter.fromJson(reader)
        4 -> client = nullableClientEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local is still null here if its key never appeared; for example, a body with only id and
    // type fails on recordedAt with a missing-property error.
    return HistoryEntity(
        id = id,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        recordedAt = recordedAt ?: throw Util.missingProperty("recordedAt", "recorded_at", reader),
        detail = detail,
        client = client
    )
  }

  override fun toJson(writer: JsonWriter, value: HistoryEntity?) {
    // Null values are rejected; the caller has to use nullSafe to write one.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("type")
    historyTypeAdapter.toJson(writer, value.type)
    writer.name("recorded_at")
    stringAdapter.toJson(writer, value.recordedAt)
    writer.name("detail")
    nullableHistoryDetailEntityAdapter.toJson(writer, value.detail)
    writer.name("client")
    nullableClientEntityAdapter.toJson(writer, value.client)
    writer.endObject()
  }
}
