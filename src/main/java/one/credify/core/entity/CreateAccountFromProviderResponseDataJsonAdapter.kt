/*
 * Converts between a JSON object with "id" and "identities" keys and
 * CreateAccountFromProviderResponseData, passing each value to a nested adapter taken from the
 * Moshi instance. Both fields are required. fromJson keeps them in nullable locals while it scans,
 * so the keys may come in any order, and it builds the object only after the closing brace.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateAccountFromProviderResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateAccountFromProviderResponseData>() {
  /**
   * selectName returns the position of the name in this list, so 0 must stay "id" and 1
   * "identities" to match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "identities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfNewIdentityEntityAdapter: JsonAdapter<List<NewIdentityEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewIdentityEntity::class.java),
      emptySet(), "identities")

  /**
   * 59 is the exact result length: a 21-character prefix, a 37-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("CreateAccountFromProviderResponseData")
          .append(')') }

  override fun fromJson(reader: JsonReader): CreateAccountFromProviderResponseData {
    var id: String? = null
    var identities: List<NewIdentityEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> identities = listOfNewIdentityEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("identities", "identities", reader)
        -1 -> {
          // An unknown key (-1) needs both its name and its value consumed, so that the loop
          // resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateAccountFromProviderResponseData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        identities = identities ?: throw Util.missingProperty("identities", "identities", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateAccountFromProviderResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("identities")
    listOfNewIdentityEntityAdapter.toJson(writer, value.identities)
    writer.endObject()
  }
}
