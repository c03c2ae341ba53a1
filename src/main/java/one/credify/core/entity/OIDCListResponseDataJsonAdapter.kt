/*
 * Converts OIDCListResponseData to and from JSON. fromJson reads keys in any order into nullable
 * locals, hands each value to a type-specific adapter taken from Moshi at construction, and builds
 * the object only after the closing brace. Required fields fail on an explicit null while reading
 * and on absence afterwards. toJson writes all five names in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OIDCListResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OIDCListResponseData>() {
  /**
   * selectName returns indexes 0–4 in this order, and the when branches in fromJson depend on it,
   * so reordering breaks decoding.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "limit",
      "total_count", "has_next", "list")

  /**
   * Shared by page and limit.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "page")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasNext")

  /**
   * Builds the runtime List type with its element type so Moshi can resolve a list adapter that
   * decodes each OIDCApplicationEntity.
   */
  private val nullableListOfOIDCApplicationEntityAdapter:
      JsonAdapter<MutableList<OIDCApplicationEntity>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, OIDCApplicationEntity::class.java), emptySet(),
      "applications")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OIDCListResponseData").append(')') }

  /**
   * Example: {"limit":10,"page":2,"x":1} gives page 2 and limit 10, leaves the optional fields
   * null and skips "x"; a missing "page" throws only at construction.
   */
  override fun fromJson(reader: JsonReader): OIDCListResponseData {
    var page: Int? = null
    var limit: Int? = null
    var totalCount: Int? = null
    var hasNext: Boolean? = null
    var applications: MutableList<OIDCApplicationEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)

        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)

        // Optional fields accept a JSON null and stay null when their key is absent.
        2 -> totalCount = nullableIntAdapter.fromJson(reader)
        3 -> hasNext = nullableBooleanAdapter.fromJson(reader)
        4 -> applications = nullableListOfOIDCApplicationEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that the reader is positioned past this object for the caller.
    reader.endObject()
    return OIDCListResponseData(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        totalCount = totalCount,
        hasNext = hasNext,
        applications = applications
    )
  }

  /**
   * A null value is rejected here; to accept nulls, wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: OIDCListResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("total_count")
    nullableIntAdapter.toJson(writer, value.totalCount)
    writer.name("has_next")
    nullableBooleanAdapter.toJson(writer, value.hasNext)
    writer.name("list")
    nullableListOfOIDCApplicationEntityAdapter.toJson(writer, value.applications)
    writer.endObject()
  }
}
