/*
 * Reads and writes GetOIDCApprovalListResponseData as a JSON object keyed page, limit, total_count
 * and list. fromJson collects each recognized field into a nullable local and skips unknown keys.
 * It then builds the data class, requiring all three counts while allowing the list to be missing.
 * toJson writes the four keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetOIDCApprovalListResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetOIDCApprovalListResponseData>() {
  /**
   * The index of each name here is the branch number that selectName yields in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "limit", "total_count",
      "list")

  /**
   * One int adapter is shared by page, limit and total_count.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val approvalsAdapter: JsonAdapter<List<OIDCApprovalEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OIDCApprovalEntity::class.java),
      emptySet(), "approvals")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetOIDCApprovalListResponseData").append(')')
    }

  override fun fromJson(reader: JsonReader): GetOIDCApprovalListResponseData {
    var page: Int? = null
    var limit: Int? = null
    var totalCount: Int? = null
    var approvals: List<OIDCApprovalEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a count fails here with unexpectedNull, while an absent key is
        // caught later as missingProperty.
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        2 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
            "total_count", reader)
        // A null or absent list stays null here, and approvalList turns that into an empty list.
        3 -> approvals = approvalsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"page":1,"limit":20,"list":[]} leaves totalCount null, so construction throws
    // missingProperty naming total_count. Only approvals may stay null.
    return GetOIDCApprovalListResponseData(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
        approvals = approvals,
    )
  }

  override fun toJson(writer: JsonWriter, value: GetOIDCApprovalListResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("total_count")
    intAdapter.toJson(writer, value.totalCount)
    writer.name("list")
    approvalsAdapter.toJson(writer, value.approvals)
    writer.endObject()
  }
}
