/*
 * Converts NewIdentityEntity to and from a JSON object with six keys, using per-field Moshi
 * adapters obtained once when the adapter is built. Reading matches each key against a fixed
 * options table and hands the value to the matching adapter. The entity is built only after the
 * object closes. Writing emits the same keys in the same order. Both directions require all six
 * fields to be non-null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.SecuringStatusType

class NewIdentityEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NewIdentityEntity>() {
  /**
   * The position of each name is the index selectName returns, so "id" is 0 and "profile" is 5,
   * and the when branches in fromJson depend on this exact order; note the JSON key is
   * "securing_status" while the property is securingStatus.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "category", "source",
      "hash", "securing_status", "profile")

  /**
   * This one String adapter serves both the "id" and the "hash" fields, for reading and for
   * writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val identityCategoryAdapter: JsonAdapter<IdentityCategory> =
      moshi.adapter(IdentityCategory::class.java, emptySet(), "category")

  private val identitySourceAdapter: JsonAdapter<IdentitySource> =
      moshi.adapter(IdentitySource::class.java, emptySet(), "source")

  private val securingStatusTypeAdapter: JsonAdapter<SecuringStatusType> =
      moshi.adapter(SecuringStatusType::class.java, emptySet(), "securingStatus")

  private val profileEntityAdapter: JsonAdapter<ProfileEntity> =
      moshi.adapter(ProfileEntity::class.java, emptySet(), "profile")

  /**
   * The capacity of 39 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 17 for "NewIdentityEntity" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NewIdentityEntity").append(')') }

  override fun fromJson(reader: JsonReader): NewIdentityEntity {
    var id: String? = null
    var category: IdentityCategory? = null
    var source: IdentitySource? = null
    var hash: String? = null
    var securingStatus: SecuringStatusType? = null
    var profile: ProfileEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any key throws here at once, naming that key. If a key appears
        // twice, the later value overwrites the earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> category = identityCategoryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("category", "category", reader)
        2 -> source = identitySourceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("source", "source", reader)
        3 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
            reader)
        4 -> securingStatus = securingStatusTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("securingStatus", "securing_status", reader)
        5 -> profile = profileEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Any local still null after the object closes means its key never appeared, so
    // missingProperty is thrown; the checks run in argument order, so {"id":"a"} fails on category
    // first.
    reader.endObject()
    return NewIdentityEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        securingStatus = securingStatus ?: throw Util.missingProperty("securingStatus",
            "securing_status", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewIdentityEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // No null checks are needed while writing, because every field read back from the entity is
    // non-null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("category")
    identityCategoryAdapter.toJson(writer, value.category)
    writer.name("source")
    identitySourceAdapter.toJson(writer, value.source)
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.name("securing_status")
    securingStatusTypeAdapter.toJson(writer, value.securingStatus)
    writer.name("profile")
    profileEntityAdapter.toJson(writer, value.profile)
    writer.endObject()
  }
}
