/*
 * Converts StartReferralResponseData to and from a JSON object keyed page, limit, total_count and
 * list. Reading makes one pass over the object, matching each key against a fixed option table and
 * handing the value to adapters obtained from the supplied Moshi at construction. Writing emits
 * the four keys in that same order. Every field is required, so a null value or a missing key
 * fails rather than defaulting.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StartReferralResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReferralResponseData>() {
  /**
   * selectName returns a name's index in this table, so this order must match the when branches in
   * fromJson (page 0, list 3).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "limit", "total_count",
      "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "page")

  private val listOfReferralEntityAdapter: JsonAdapter<List<ReferralEntity>> =
      moshi.adapter<List<ReferralEntity>>(Types.newParameterizedType(List::class.java,
      ReferralEntity::class.java), emptySet(), "referralList")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("StartReferralResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): StartReferralResponseData {
    var page: Int? = null
    var limit: Int? = null
    var totalCount: Int? = null
    var referralList: List<ReferralEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key repeated in the input overwrites the earlier value, while an explicit null fails
        // with an exception naming both the property and the JSON key.
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        2 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
            "total_count", reader)
        3 -> referralList = listOfReferralEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("referralList", "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key such as "extra" is dropped together with its whole value, nested or
          // not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here means its key never appeared in the object, and that fails only
    // now, after the whole object has been consumed.
    return StartReferralResponseData(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
        referralList = referralList ?: throw Util.missingProperty("referralList", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StartReferralResponseData?) {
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
