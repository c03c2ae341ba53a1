/*
 * Converts between JSON objects and OfferCampaignEntity with the Moshi streaming API. Adapters for
 * each field type are resolved once from the Moshi instance when the adapter is built, and both
 * directions share them. fromJson matches each key against a fixed name table and decodes the
 * value into a local variable. It then builds the entity, rejecting explicit nulls and absent keys
 * for required fields. toJson writes the same fourteen keys back in table order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import one.credify.core.entity.OfferConsumerEntity

/**
 * Keeps only adapters resolved in the constructor and no per-call fields, so all parsing state
 * lives in fromJson locals.
 */
class OfferCampaignEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OfferCampaignEntity>() {

    /**
     * The position in this list is the index that selectName returns, so entries must stay in step
     * with the when branches in fromJson. For example, published_at is 4 and use_referral is 10.
     * Entries are JSON key names, not property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "consumer",
        "name",
        "description",
        "published_at",
        "extra_steps",
        "levels",
        "thumbnail_url",
        "banner_url",
        "verified_scopes",
        "use_referral",
        "product",
        "required_standard_scopes",
        "required_basic_profile"
    )

    /**
     * Shared by id, name, published_at and thumbnail_url; whether those fields are required is
     * enforced by the null checks in fromJson, not here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val offerConsumerEntityAdapter: JsonAdapter<OfferConsumerEntity> = moshi.adapter(OfferConsumerEntity::class.java, emptySet(), "consumer")

    /**
     * Same String type as stringAdapter, used for description and banner_url, whose decoded nulls
     * are kept as they are.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "extraSteps")

    /**
     * Only levels uses this; a null result for it is rejected in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(),
        "levels"
    )

    /**
     * Reused for verified_scopes, required_standard_scopes and required_basic_profile, all of
     * which may be null or absent.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(),
        "verifiedScopesList"
    )

    private val nullableProductEntityAdapter: JsonAdapter<ProductEntity?> = moshi.adapter(ProductEntity::class.java, emptySet(), "product")

    /**
     * Returns a fixed label naming the target type; 41 is only the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("OfferCampaignEntity").append(')')
        }
    }

    /**
     * Every field starts null, so after the loop a null required field means its key never
     * appeared. Required fields are checked twice: an explicit JSON null throws unexpectedNull
     * inside the loop, while a missing key throws missingProperty when the entity is built.
     */
    override fun fromJson(reader: JsonReader): OfferCampaignEntity {
        var id: String? = null
        var consumer: OfferConsumerEntity? = null
        var name: String? = null
        var description: String? = null
        var publishedAt: String? = null
        var extraSteps: Boolean? = null
        var levels: List<String>? = null
        var thumbnailUrl: String? = null
        var bannerUrl: String? = null
        var verifiedScopesList: List<String>? = null
        var useReferral: Boolean? = null
        var product: ProductEntity? = null
        var requiredStandardScopes: List<String>? = null
        var requiredBasicProfile: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one; a key that matches no
            // entry gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    consumer = offerConsumerEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("consumer", "consumer", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    publishedAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishedAt", "published_at", reader)
                }
                5 -> {
                    extraSteps = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("extraSteps", "extra_steps", reader)
                }
                6 -> {
                    levels = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("levels", "levels", reader)
                }
                7 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnailUrl", "thumbnail_url", reader)
                }
                8 -> {
                    bannerUrl = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    verifiedScopesList = nullableListOfStringAdapter.fromJson(reader)
                }
                10 -> {
                    useReferral = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("useReferral", "use_referral", reader)
                }
                11 -> {
                    product = nullableProductEntityAdapter.fromJson(reader)
                }
                12 -> {
                    requiredStandardScopes = nullableListOfStringAdapter.fromJson(reader)
                }
                13 -> {
                    requiredBasicProfile = nullableListOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested objects included, so the loop stays aligned on the
                    // next key. For example, with input id 'a' and x {y:1}, x and its object are
                    // skipped.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before the entity is built.
        reader.endObject()

        // Example: input without levels reaches here with levels null and throws missingProperty
        // naming levels. Input without description just yields a null description.
        val entity = OfferCampaignEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            consumer = consumer ?: throw Util.missingProperty("consumer", "consumer", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
            extraSteps = extraSteps ?: throw Util.missingProperty("extraSteps", "extra_steps", reader),
            levels = levels ?: throw Util.missingProperty("levels", "levels", reader),
            thumbnailUrl = thumbnailUrl ?: throw Util.missingProperty("thumbnailUrl", "thumbnail_url", reader),
            bannerUrl = bannerUrl,
            verifiedScopesList = verifiedScopesList,
            useReferral = useReferral ?: throw Util.missingProperty("useReferral", "use_referral", reader),
            product = product,
            requiredStandardScopes = requiredStandardScopes,
            requiredBasicProfile = requiredBasicProfile
        )
        return entity
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OfferCampaignEntity?
    ) {
        // Refuses a null entity instead of writing JSON null for it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key on each call, in options-table order; optional fields go to their
        // nullable adapters even when null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("consumer")
        offerConsumerEntityAdapter.toJson(writer, value_.consumer)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("published_at")
        stringAdapter.toJson(writer, value_.publishedAt)
        writer.name("extra_steps")
        booleanAdapter.toJson(writer, value_.extraSteps)
        writer.name("levels")
        listOfStringAdapter.toJson(writer, value_.levels)
        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("banner_url")
        nullableStringAdapter.toJson(writer, value_.bannerUrl)
        // The verifiedScopesList property is written under the verified_scopes key, the same key
        // fromJson reads it from.
        writer.name("verified_scopes")
        nullableListOfStringAdapter.toJson(writer, value_.verifiedScopesList)
        writer.name("use_referral")
        booleanAdapter.toJson(writer, value_.useReferral)
        writer.name("product")
        nullableProductEntityAdapter.toJson(writer, value_.product)
        writer.name("required_standard_scopes")
        nullableListOfStringAdapter.toJson(writer, value_.requiredStandardScopes)
        writer.name("required_basic_profile")
        nullableListOfStringAdapter.toJson(writer, value_.requiredBasicProfile)
        writer.endObject()
    }
}
