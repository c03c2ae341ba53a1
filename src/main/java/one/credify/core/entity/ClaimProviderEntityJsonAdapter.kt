/*
 * Reads and writes ClaimProviderEntity as a JSON object for Moshi. fromJson collects the seven
 * known keys in any order into local variables, skips unknown keys, and then requires id and name.
 * toJson writes all seven keys in the order of the options table. The scopes value goes through a
 * list adapter built from the Moshi instance, which relies on whatever adapter Moshi supplies for
 * ScopeEntity.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ClaimProviderEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClaimProviderEntity>() {
  /**
   * Each name's index is the branch number that selectName returns in fromJson; for example
   * "scopes" is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "app_url", "logo_url", "client_id", "scopes")

  /**
   * Shared by id and name, the two non-null fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by description, app_url, logo_url and client_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableListOfScopeEntityAdapter: JsonAdapter<List<ScopeEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScopeEntity::class.java),
      emptySet(), "scopes")

  /**
   * The capacity 41 is 21 characters for the prefix, 19 for ClaimProviderEntity and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ClaimProviderEntity").append(')') }

  override fun fromJson(reader: JsonReader): ClaimProviderEntity {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var appUrl: String? = null
    var logoUrl: String? = null
    var clientId: String? = null
    var scopes: List<ScopeEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or name throws here; a key that never appears is caught later by
        // missingProperty.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> appUrl = nullableStringAdapter.fromJson(reader)
        4 -> logoUrl = nullableStringAdapter.fromJson(reader)
        5 -> clientId = nullableStringAdapter.fromJson(reader)
        // A JSON null leaves scopes null, while an empty array yields an empty list.
        6 -> scopes = nullableListOfScopeEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The id check runs before the name check, so when both are missing the error names id.
    return ClaimProviderEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        appUrl = appUrl,
        logoUrl = logoUrl,
        clientId = clientId,
        scopes = scopes,
    )
  }

  /**
   * Writing a null value throws; wrap with nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value: ClaimProviderEntity?) {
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
    writer.name("app_url")
    nullableStringAdapter.toJson(writer, value.appUrl)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value.logoUrl)
    writer.name("client_id")
    nullableStringAdapter.toJson(writer, value.clientId)
    writer.name("scopes")
    nullableListOfScopeEntityAdapter.toJson(writer, value.scopes)
    writer.endObject()
  }
}
