/*
 * Reads and writes GetReferralListRequest as a JSON object with the keys page, limit, status and
 * local_id. fromJson fills nullable locals in any key order and rejects explicit nulls as they are
 * read. After the object closes, it rejects any key that never appeared, so a result is built only
 * when all four were present. The two integer fields share one adapter and the two string fields
 * another. toJson writes all four keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 * @nodoc
 */
internal class GetReferralListRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetReferralListRequest>() {
  /**
   * The index order (page 0, limit 1, status 2, local_id 3) must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "limit", "status",
      "local_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetReferralListRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): GetReferralListRequest {
    var page: Int? = null
    var limit: Int? = null
    var status: String? = null
    var localId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        // The error names both the Kotlin property localId and the JSON key local_id, so messages
        // show both spellings.
        3 -> localId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localId",
            "local_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A duplicate key overwrites the earlier value. For example, {"page":1,"page":2,...} yields
    // page 2.
    return GetReferralListRequest(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        localId = localId ?: throw Util.missingProperty("localId", "local_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetReferralListRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("local_id")
    stringAdapter.toJson(writer, value.localId)
    writer.endObject()
  }
}
