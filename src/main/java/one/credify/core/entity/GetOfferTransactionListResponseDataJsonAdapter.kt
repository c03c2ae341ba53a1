/*
 * Maps GetOfferTransactionListResponseData to and from JSON and renames total_count and list to
 * the Kotlin property names. The three counters share one Int adapter and must each be present and
 * non-null, while the list may be absent. fromJson gathers fields into nullable locals in any
 * order and builds the object only after the closing brace.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetOfferTransactionListResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetOfferTransactionListResponseData>() {
  /**
   * selectName returns 0 to 3 in this order, and the when branches below rely on it; reordering
   * these names without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "limit", "total_count",
      "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val nullableListOfOfferTransactionEntityAdapter: JsonAdapter<List<OfferTransactionEntity>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, OfferTransactionEntity::class.java),
      emptySet(), "offerTransactions")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("GetOfferTransactionListResponseData").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetOfferTransactionListResponseData {
    var page: Int? = null
    var limit: Int? = null
    var totalCount: Int? = null
    var offerTransactions: List<OfferTransactionEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        2 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
            "total_count", reader)
        // No null check here: an absent list leaves the local null, and the object is built with
        // offerTransactions null.
        3 -> offerTransactions = nullableListOfOfferTransactionEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"page":1,"limit":20,"total_count":45}, all three counters are set and the list is null,
    // so getOfferTransactionList later returns an empty list; dropping "limit" would throw
    // missingProperty instead.
    return GetOfferTransactionListResponseData(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
        offerTransactions = offerTransactions
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetOfferTransactionListResponseData?) {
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
    // The "list" name is written even when offerTransactions is null, which leaves the null value
    // to this adapter and the writer.
    nullableListOfOfferTransactionEntityAdapter.toJson(writer, value.offerTransactions)
    writer.endObject()
  }
}
