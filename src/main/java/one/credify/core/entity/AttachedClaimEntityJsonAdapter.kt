/*
 * Converts AttachedClaimEntity to and from a JSON object with three string fields, using Moshi's
 * streaming reader and writer. fromJson matches each key to an index in the options table and
 * passes its value to one shared String adapter. An explicit null throws at once. After the object
 * closes, any field that never appeared throws a missing-property error. toJson writes the same
 * three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachedClaimEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttachedClaimEntity>() {
  /**
   * The order of these names fixes the indexes 0, 1 and 2 that fromJson matches, so reordering
   * them without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scope_name", "scope_hash",
      "claim_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "scopeName")

  override fun toString(): String = "GeneratedJsonAdapter(" + "AttachedClaimEntity" + ")"

  override fun fromJson(reader: JsonReader): AttachedClaimEntity {
    var scopeName: String? = null
    var scopeHash: String? = null
    var claimToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, each match overwrites the local variable, so the last value read wins.
      when (reader.selectName(options)) {
        0 -> scopeName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("scopeName", "scope_name", reader)

        1 -> scopeHash = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("scopeHash", "scope_hash", reader)

        2 -> claimToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("claimToken", "claim_token", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, even a nested object or array, are consumed so that
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Values are checked only here, after the whole object has been read, so a field's absence is
    // reported only once every key has been seen.
    return AttachedClaimEntity(
        scopeName = scopeName ?: throw Util.missingProperty("scopeName", "scope_name", reader),
        scopeHash = scopeHash ?: throw Util.missingProperty("scopeHash", "scope_hash", reader),
        claimToken = claimToken ?: throw Util.missingProperty("claimToken", "claim_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AttachedClaimEntity?) {
    if (value === null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scope_name")
    stringAdapter.toJson(writer, value.scopeName)
    writer.name("scope_hash")
    stringAdapter.toJson(writer, value.scopeHash)
    writer.name("claim_token")
    stringAdapter.toJson(writer, value.claimToken)
    writer.endObject()
  }
}
