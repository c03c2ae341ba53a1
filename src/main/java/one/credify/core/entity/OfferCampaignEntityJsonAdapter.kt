/*
 * Converts OfferCampaignEntity to and from JSON with Moshi. The constructor resolves one
 * sub-adapter per value type, and both directions share them. fromJson matches each key against
 * the options table, decodes the value into a nullable local and, once the object closes, builds
 * the entity, throwing for required fields that are absent. toJson writes all fourteen keys in a
 * fixed order and passes null optional values to the nullable adapters.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class OfferCampaignEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfferCampaignEntity>() {
    /**
     * selectName returns the position of the matched key in this list, so the order must match the
     * when branches in fromJson; for example "banner_url" is index 8 and "required_basic_profile"
     * is 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "consumer", "name",
            "description", "published_at", "extra_steps", "levels", "thumbnail_url", "banner_url",
            "verified_scopes", "use_referral", "product", "required_standard_scopes",
            "required_basic_profile")

    /**
     * One instance serves id, name, published_at and thumbnail_url; the third argument only names
     * the first property it was resolved for.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val offerConsumerEntityAdapter: JsonAdapter<OfferConsumerEntity> =
            moshi.adapter(OfferConsumerEntity::class.java, emptySet(), "consumer")

    /**
     * This is the same String adapter typed as nullable, so description and banner_url keep a JSON
     * null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * The primitive boolean type is used because extra_steps and use_referral are non-null Kotlin
     * Booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "extraSteps")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "levels")

    /**
     * This has the same List<String> type as levels but is nullable; it is used for
     * verified_scopes, required_standard_scopes and required_basic_profile.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "verifiedScopesList")

    private val nullableProductEntityAdapter: JsonAdapter<ProductEntity?> =
            moshi.adapter(ProductEntity::class.java, emptySet(), "product")

    /**
     * The 41 is only an initial buffer size; the result is
     * "GeneratedJsonAdapter(OfferCampaignEntity)".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OfferCampaignEntity").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): OfferCampaignEntity {
        var _reader: JsonReader = reader
        // Locals start as null so that after the loop a null required field means its key never
        // appeared; if a key repeats, the later value wins.
        var id: String? = null
        var consumer: OfferConsumerEntity? = null
        var name: String? = null
        var description: String? = null
        var publishedAt: String? = null
        var extraSteps: Boolean? = null
        var levels: List<String>? = null
        var thumbnailUrl: String? = null
        var bannerUrl: String? = null
        var verifiedScopes: List<String>? = null
        var useReferral: Boolean? = null
        var product: ProductEntity? = null
        var requiredStandardScopes: List<String>? = null
        var requiredBasicProfile: List<String>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A JSON null in a required field fails here with unexpectedNull, before the
                // object is finished, rather than later with missingProperty.
                0 -> id = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("id", "id",
                        _reader)
                1 -> consumer = offerConsumerEntityAdapter.fromJson(_reader) ?:
                        throw Util.unexpectedNull("consumer", "consumer", _reader)
                2 -> name = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("name",
                        "name", _reader)
                // Optional fields accept JSON null, so a null value and an absent key both end up
                // as null.
                3 -> description = nullableStringAdapter.fromJson(_reader)
                4 -> publishedAt = stringAdapter.fromJson(_reader) ?:
                        throw Util.unexpectedNull("publishedAt", "published_at", _reader)
                5 -> extraSteps = booleanAdapter.fromJson(_reader) ?:
                        throw Util.unexpectedNull("extraSteps", "extra_steps", _reader)
                6 -> levels = listOfStringAdapter.fromJson(_reader) ?:
                        throw Util.unexpectedNull("levels", "levels", _reader)
                7 -> thumbnailUrl = stringAdapter.fromJson(_reader) ?:
                        throw Util.unexpectedNull("thumbnailUrl", "thumbnail_url", _reader)
                8 -> bannerUrl = nullableStringAdapter.fromJson(_reader)
                9 -> verifiedScopes = nullableListOfStringAdapter.fromJson(_reader)
                10 -> useReferral = booleanAdapter.fromJson(_reader) ?:
                        throw Util.unexpectedNull("useReferral", "use_referral", _reader)
                11 -> product = nullableProductEntityAdapter.fromJson(_reader)
                12 -> requiredStandardScopes = nullableListOfStringAdapter.fromJson(_reader)
                13 -> requiredBasicProfile = nullableListOfStringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Both calls are needed: skipName moves past the unknown key, and skipValue
                    // consumes its whole value, even a nested object or array, so the next hasNext
                    // sees a key.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Eight fields are required; for example, an object with no "levels" key throws
        // missingProperty for levels. The "verified_scopes" key maps to verifiedScopesList.
        return OfferCampaignEntity(
                id = id ?: throw Util.missingProperty("id", "id", _reader),
                consumer = consumer ?: throw Util.missingProperty("consumer", "consumer", _reader),
                name = name ?: throw Util.missingProperty("name", "name", _reader),
                description = description,
                publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt",
                        "published_at", _reader),
                extraSteps = extraSteps ?: throw Util.missingProperty("extraSteps", "extra_steps",
                        _reader),
                levels = levels ?: throw Util.missingProperty("levels", "levels", _reader),
                thumbnailUrl = thumbnailUrl ?: throw Util.missingProperty("thumbnailUrl",
                        "thumbnail_url", _reader),
                bannerUrl = bannerUrl,
                verifiedScopesList = verifiedScopes,
                useReferral = useReferral ?: throw Util.missingProperty("useReferral",
                        "use_referral", _reader),
                product = product,
                requiredStandardScopes = requiredStandardScopes,
                requiredBasicProfile = requiredBasicProfile
        )
    }

    override fun toJson(writer: JsonWriter, value: OfferCampaignEntity?) {
        if (value == null) {
            // Only non-null values can be written; a nullable caller must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        val _writer: JsonWriter = writer
        // Keys are written in the same order and with the same names as the options table, so the
        // output can be read back by fromJson.
        _writer.beginObject()
        _writer.name("id")
        stringAdapter.toJson(_writer, value.id)
        _writer.name("consumer")
        offerConsumerEntityAdapter.toJson(_writer, value.consumer)
        _writer.name("name")
        stringAdapter.toJson(_writer, value.name)
        _writer.name("description")
        // Null optional values are handed to the nullable adapters rather than skipped here.
        nullableStringAdapter.toJson(_writer, value.description)
        _writer.name("published_at")
        stringAdapter.toJson(_writer, value.publishedAt)
        _writer.name("extra_steps")
        booleanAdapter.toJson(_writer, value.extraSteps)
        _writer.name("levels")
        listOfStringAdapter.toJson(_writer, value.levels)
        _writer.name("thumbnail_url")
        stringAdapter.toJson(_writer, value.thumbnailUrl)
        _writer.name("banner_url")
        nullableStringAdapter.toJson(_writer, value.bannerUrl)
        _writer.name("verified_scopes")
        nullableListOfStringAdapter.toJson(_writer, value.verifiedScopesList)
        _writer.name("use_referral")
        booleanAdapter.toJson(_writer, value.useReferral)
        _writer.name("product")
        nullableProductEntityAdapter.toJson(_writer, value.product)
        _writer.name("required_standard_scopes")
        nullableListOfStringAdapter.toJson(_writer, value.requiredStandardScopes)
        _writer.name("required_basic_profile")
        nullableListOfStringAdapter.toJson(_writer, value.requiredBasicProfile)
        _writer.endObject()
    }
}
