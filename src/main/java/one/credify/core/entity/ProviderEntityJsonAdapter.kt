/*
 * Converts a ProviderEntity to and from a JSON object with Moshi. Unlike the other five fields, id
 * and name are required. fromJson throws when either is JSON null, or when either is still missing
 * once the object closes. The order of the options table sets the branch numbers in fromJson, and
 * toJson writes the keys in that same order. Four nested adapters are built once and shared across
 * fields: a non-null string adapter for id and name, a nullable string adapter for the three
 * optional strings, and two list adapters.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProviderEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProviderEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "app_url", "logo_url", "scope_definitions", "shareable_basic_profile")

  /**
   * Serves both id and name. A JSON null read through it comes back as null, and fromJson turns
   * that into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by description, app_url and logo_url, each of which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val nullableListOfScopeEntityAdapter: JsonAdapter<List<ScopeEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScopeEntity::class.java),
      emptySet(), "scopes")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "shareableBasicProfile")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProviderEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): ProviderEntity {
    // id and name start as null even though the model needs them non-null. Here null only means
    // that the key has not been seen yet, and this is checked after endObject.
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var appUrl: String? = null
    var logoUrl: String? = null
    var scopes: List<ScopeEntity>? = null
    var shareableBasicProfile: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null id fails right away. For example, {"id":null} throws unexpectedNull
        // with the property name, the JSON key and the reader's path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> appUrl = nullableStringAdapter.fromJson(reader)
        4 -> logoUrl = nullableStringAdapter.fromJson(reader)
        5 -> scopes = nullableListOfScopeEntityAdapter.fromJson(reader)
        6 -> shareableBasicProfile = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are detected only here, so {"name":"x"} is read through to the end and
    // then throws missingProperty for id.
    return ProviderEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        appUrl = appUrl,
        logoUrl = logoUrl,
        scopes = scopes,
        shareableBasicProfile = shareableBasicProfile
    )
  }

  /**
   * A null root value is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ProviderEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key names and order mirror options, so a written ProviderEntity reads back with the same
    // field values.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("app_url")
    nullableStringAdapter.toJson(writer, value.appUrl)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value.logoUrl)
    writer.name("scope_definitions")
    nullableListOfScopeEntityAdapter.toJson(writer, value.scopes)
    writer.name("shareable_basic_profile")
    nullableListOfStringAdapter.toJson(writer, value.shareableBasicProfile)
    writer.endObject()
  }
}
