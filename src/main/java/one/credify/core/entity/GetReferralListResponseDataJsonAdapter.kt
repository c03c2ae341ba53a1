/*
 * Reads and writes the JSON object for one page of referrals, mapping page, limit, total_count and
 * list onto GetReferralListResponseData through Moshi. fromJson keeps each field in a nullable
 * local while it scans names, and it builds the object only after the JSON object closes, so the
 * key order in the input does not matter. A key whose value is null fails at once, while an absent
 * key fails at construction. Unknown keys are skipped. toJson writes all four keys in a fixed
 * order using the same child adapters.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetReferralListResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetReferralListResponseData>() {
  /**
   * selectName returns the index of a name in this list, so this order must match branches 0 to 3
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "limit", "total_count",
      "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val listOfReferralEntityAdapter: JsonAdapter<List<ReferralEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReferralEntity::class.java),
      emptySet(), "referralList")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetReferralListResponseData").append(')') }

  override fun fromJson(reader: JsonReader): GetReferralListResponseData {
    var page: Int? = null
    var limit: Int? = null
    var totalCount: Int? = null
    var referralList: List<ReferralEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        2 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
            "total_count", reader)
        3 -> referralList = listOfReferralEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("referralList", "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"page":1,"limit":20,"list":[]} reaches this point with totalCount still null, so
    // missingProperty throws and names total_count.
    return GetReferralListResponseData(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
        referralList = referralList ?: throw Util.missingProperty("referralList", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetReferralListResponseData?) {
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
    listOfReferralEntityAdapter.toJson(writer, value.referralList)
    writer.endObject()
  }
}
