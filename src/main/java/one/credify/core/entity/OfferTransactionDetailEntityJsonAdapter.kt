/*
 * Reads and writes OfferTransactionDetailEntity as a JSON object with keys "id", "code" and
 * "campaign". One string adapter serves both text fields. fromJson keeps the last value seen for a
 * repeated key and fails if any key is absent or null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OfferTransactionDetailEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfferTransactionDetailEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "campaign")

  /**
   * Serves both "id" and "code", even though it was requested under the name "id".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val offerCampaignEntityAdapter: JsonAdapter<OfferCampaignEntity> =
      moshi.adapter(OfferCampaignEntity::class.java, emptySet(), "campaign")

  /**
   * The capacity of 50 is the exact length: 21 for "GeneratedJsonAdapter(", 28 for the type name
   * and 1 for ")".
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("OfferTransactionDetailEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): OfferTransactionDetailEntity {
    var id: String? = null
    var code: String? = null
    var campaign: OfferCampaignEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index (0 id, 1 code, 2 campaign), or -1 for a name not in
      // the list.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> campaign = offerCampaignEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "campaign", "campaign", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key and its whole value, nested or not, are dropped so the loop resumes at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfferTransactionDetailEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OfferTransactionDetailEntity?) {
    // A null value is refused, so callers must wrap the adapter with nullSafe to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("campaign")
    offerCampaignEntityAdapter.toJson(writer, value_.campaign)
    writer.endObject()
  }
}
