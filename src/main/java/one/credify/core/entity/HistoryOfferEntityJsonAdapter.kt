/*
 * Converts HistoryOfferEntity to and from a JSON object with the keys campaign and code. The
 * nested campaign object goes to a campaign adapter obtained from Moshi, so that adapter's
 * required-key rules apply inside it. fromJson collects both values in any order and checks for
 * missing ones only after the object ends.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryOfferEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryOfferEntity>() {

    /**
     * Index 0 selects campaign and index 1 selects code in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("campaign", "code")

    /**
     * Resolved once at construction and reused for every nested campaign read or write.
     */
    private val historyOfferCampaignEntityAdapter: JsonAdapter<HistoryOfferCampaignEntity> =
        moshi.adapter(HistoryOfferCampaignEntity::class.java, emptySet(), "campaign")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * The capacity of 40 equals 21 prefix characters, plus 18 for the type name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HistoryOfferEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): HistoryOfferEntity {
        var campaign: HistoryOfferCampaignEntity? = null
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for campaign or code throws at once, and a duplicate key keeps
                // its last value.
                0 -> campaign = historyOfferCampaignEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "campaign",
                    "campaign",
                    reader
                )
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys that never appeared are still null here, so missingProperty names the absent
        // JSON key.
        return HistoryOfferEntity(
            campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryOfferEntity?) {
        // Null values are refused; wrap this adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campaign")
        historyOfferCampaignEntityAdapter.toJson(writer, value.campaign)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
