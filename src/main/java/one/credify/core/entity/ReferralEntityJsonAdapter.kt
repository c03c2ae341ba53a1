/*
 * Converts a ReferralEntity to and from a JSON object with Moshi, mapping snake_case keys such as
 * created_at to the Kotlin properties. fromJson reads each key once, matches it against the
 * options table by position and hands the value to a nested adapter built from the Moshi instance
 * at construction. Unknown keys are skipped. A required field that is null or absent throws, while
 * conversion_commission and dispute may be left out or set to null. toJson writes the same seven
 * keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReferralEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReferralEntity>() {
    /**
     * The position of each name here is the index selectName returns, so 0 is id and 6 is dispute,
     * and the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "status", "conversion_commission", "created_at", "offer", "provider", "dispute")

    /**
     * One String adapter serves id, status and created_at.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val conversionCommissionAdapter: JsonAdapter<ConversionCommissionEntity?> =
        moshi.adapter(ConversionCommissionEntity::class.java, emptySet(), "conversionCommission")

    private val referralOfferAdapter: JsonAdapter<ReferralOfferEntity> =
        moshi.adapter(ReferralOfferEntity::class.java, emptySet(), "offer")

    private val referralProviderAdapter: JsonAdapter<ReferralProviderEntity> =
        moshi.adapter(ReferralProviderEntity::class.java, emptySet(), "provider")

    private val disputeAdapter: JsonAdapter<DisputeEntity?> = moshi.adapter(DisputeEntity::class.java,
        emptySet(), "dispute")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ReferralEntity").append(')') }

    override fun fromJson(reader: JsonReader): ReferralEntity {
        var id: String? = null
        var status: String? = null
        var conversionCommission: ConversionCommissionEntity? = null
        var createdAt: String? = null
        var offer: ReferralOfferEntity? = null
        var provider: ReferralProviderEntity? = null
        var dispute: DisputeEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(this.options)) {
                // A key present with a null value fails here with unexpectedNull, while an absent
                // key fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                // There is no null check here, so an explicit null simply leaves the field null.
                2 -> conversionCommission = conversionCommissionAdapter.fromJson(reader)
                3 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "created_at", reader)
                4 -> offer = referralOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "offer", "offer", reader)
                5 -> provider = referralProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
                6 -> dispute = disputeAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value are consumed so that the next hasNext call
                    // starts at the following key, and extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required local that is still null at this point means its key never appeared, so a
        // payload without "offer" throws missingProperty naming offer.
        return ReferralEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            conversionCommission = conversionCommission,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at",
                reader),
            offer = offer ?: throw Util.missingProperty("offer", "offer", reader),
            provider = provider ?: throw Util.missingProperty("provider", "provider",
                reader),
            dispute = dispute
        )
    }

    override fun toJson(writer: JsonWriter, value: ReferralEntity?) {
        // This adapter does not accept null; a caller must use nullSafe() to write nullable
        // values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        // Keys are written in the same order as in options, and each value goes through the
        // adapter that fromJson uses for it.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("conversion_commission")
        conversionCommissionAdapter.toJson(writer, value.conversionCommission)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("offer")
        referralOfferAdapter.toJson(writer, value.offer)
        writer.name("provider")
        referralProviderAdapter.toJson(writer, value.provider)
        writer.name("dispute")
        disputeAdapter.toJson(writer, value.dispute)
        writer.endObject()
    }
}
