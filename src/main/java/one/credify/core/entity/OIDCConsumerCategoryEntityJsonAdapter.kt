/*
 * Reads and writes OIDCConsumerCategoryEntity as a three-key JSON object through Moshi. fromJson
 * collects values by their options index into nullable locals and skips unknown keys. It builds
 * the entity after the object closes and throws when id or name is null or absent, while
 * description passes through as null. toJson always writes the three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OIDCConsumerCategoryEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OIDCConsumerCategoryEntity>() {
  /**
   * The when branches in fromJson depend on this order: "id" is 0, "name" is 1 and "description"
   * is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * description uses this separate nullable adapter so that a JSON null is kept rather than
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * The capacity of 48 exactly fits 21 prefix characters, the 26-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OIDCConsumerCategoryEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): OIDCConsumerCategoryEntity {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or name fails at once, while an absent one fails only at
        // construction.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys have both their name and their value skipped, keeping the reader aligned
          // on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key is repeated, the last value read wins. description stays null both when it is
    // absent and when it is an explicit null.
    return OIDCConsumerCategoryEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value: OIDCConsumerCategoryEntity?) {
    // Nullable values must be wrapped with nullSafe() before reaching this method.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.endObject()
  }
}
