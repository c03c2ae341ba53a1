/*
 * Reads and writes HistoryOfferCampaignEntity as a JSON object with the keys name, description,
 * levels and thumbnail_url. Each value is handed to an adapter that is obtained from Moshi once,
 * at construction. fromJson collects the fields into local nullable variables as it scans keys in
 * any order. It builds the entity only after the object closes, so missing required keys are
 * detected at that point. toJson always writes all four keys in the same fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HistoryOfferCampaignEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryOfferCampaignEntity>() {

    /**
     * The order of these names fixes the branches in fromJson: 0 is name, 1 description, 2 levels
     * and 3 thumbnail_url, so reordering them breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "levels", "thumbnail_url")

    /**
     * Also used for thumbnail_url, since both hold non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "levels"
    )

    /**
     * The capacity of 48 equals the result's length: 21 characters of prefix, 26 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HistoryOfferCampaignEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): HistoryOfferCampaignEntity {
        var name: String? = null
        var description: String? = null
        var levels: List<String>? = null
        var thumbnailUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null on a required key
            // fails here at once, while an absent key fails only after the loop.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                // An absent key and a JSON null both leave description null.
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> levels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "levels",
                    "levels",
                    reader
                )
                3 -> thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "thumbnailUrl",
                    "thumbnail_url",
                    reader
                )
                -1 -> {
                    // Unknown keys and their values are consumed and dropped so that the reader
                    // stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field that is still null here never appeared, and missingProperty reports
        // its JSON key.
        return HistoryOfferCampaignEntity(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            levels = levels ?: throw Util.missingProperty("levels", "levels", reader),
            thumbnailUrl = thumbnailUrl ?: throw Util.missingProperty("thumbnailUrl", "thumbnail_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryOfferCampaignEntity?) {
        // Null input is refused; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        // A null description is passed to the writer as null; whether the key appears in the
        // output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("levels")
        listOfStringAdapter.toJson(writer, value.levels)
        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value.thumbnailUrl)
        writer.endObject()
    }
}
