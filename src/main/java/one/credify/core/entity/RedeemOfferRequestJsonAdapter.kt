/*
 * Converts RedeemOfferRequest to and from JSON, mapping its seven snake_case keys to constructor
 * parameters. Each field has its own adapter, fetched from Moshi once when this adapter is
 * created. Reading fills a nullable local for every field, and after the object ends passes them
 * to the constructor, where approval_token and disable_redirect are enforced as required. Writing
 * emits all seven keys in the same order as the options list.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RedeemOfferRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedeemOfferRequest>() {
    /**
     * Order matters: selectName yields these indices for the when branches in fromJson, so a key
     * added or moved here needs a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("persisted_scopes",
            "values", "approval_token", "message_info", "product_detail", "raw_values",
            "disable_redirect")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "persistedScopes")

    /**
     * The nested parameterized types describe Map<String, Map<String, Any>>, so inner values are
     * read by Moshi's adapter for Any.
     */
    private val nullableMapOfStringMapOfStringAnyAdapter:
            JsonAdapter<Map<String, Map<String, Any>>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
            emptySet(), "values")

    /**
     * Used only for approvalToken; fromJson treats a null result as an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "approvalToken")

    private val nullableMessageInfoRequestAdapter: JsonAdapter<MessageInfoRequest?> =
            moshi.adapter(MessageInfoRequest::class.java, emptySet(), "messageInfo")

    private val nullableProductDetailRequestAdapter: JsonAdapter<ProductDetailRequest?> =
            moshi.adapter(ProductDetailRequest::class.java, emptySet(), "productDetail")

    private val nullableRedeemOfferRawValuesRequestAdapter:
            JsonAdapter<RedeemOfferRawValuesRequest?> =
            moshi.adapter(RedeemOfferRawValuesRequest::class.java, emptySet(), "rawValues")

    /**
     * Reads disable_redirect; as with approvalToken, a null result raises unexpectedNull in
     * fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "disableRedirect")

    /**
     * Capacity 40 is 21 for the prefix, 18 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RedeemOfferRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RedeemOfferRequest {
        var persistedScopes: List<String>? = null
        var values: Map<String, Map<String, Any>>? = null
        var approvalToken: String? = null
        var messageInfo: MessageInfoRequest? = null
        var productDetail: ProductDetailRequest? = null
        var rawValues: RedeemOfferRawValuesRequest? = null
        // Boxed so that null can mean the key never appeared, which is checked after the loop.
        var disableRedirect: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> persistedScopes = nullableListOfStringAdapter.fromJson(reader)
                1 -> values = nullableMapOfStringMapOfStringAnyAdapter.fromJson(reader)
                // An explicit JSON null here fails at once with unexpectedNull, naming both the
                // Kotlin property and its JSON key.
                2 -> approvalToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("approvalToken", "approval_token", reader)
                3 -> messageInfo = nullableMessageInfoRequestAdapter.fromJson(reader)
                4 -> productDetail = nullableProductDetailRequestAdapter.fromJson(reader)
                5 -> rawValues = nullableRedeemOfferRawValuesRequestAdapter.fromJson(reader)
                6 -> disableRedirect = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("disableRedirect", "disable_redirect",
                        reader)
            }
        }
        reader.endObject()
        // Missing required keys are only detected here, after the whole object is consumed. For
        // example, JSON without approval_token throws missingProperty, while absent optional keys
        // stay null.
        return RedeemOfferRequest(
            persistedScopes = persistedScopes,
            values = values,
            approvalToken = approvalToken ?: throw Util.missingProperty("approvalToken",
                    "approval_token", reader),
            messageInfo = messageInfo,
            productDetail = productDetail,
            rawValues = rawValues,
            disableRedirect = disableRedirect ?: throw Util.missingProperty("disableRedirect",
                    "disable_redirect", reader)
        )
    }

    /**
     * All seven keys are named even for null fields, and whether the nulls reach the output
     * depends on the writer's serializeNulls setting. A null value throws unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RedeemOfferRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("persisted_scopes")
        nullableListOfStringAdapter.toJson(writer, value.persistedScopes)

        writer.name("values")
        nullableMapOfStringMapOfStringAnyAdapter.toJson(writer, value.values)

        writer.name("approval_token")
        stringAdapter.toJson(writer, value.approvalToken)

        writer.name("message_info")
        nullableMessageInfoRequestAdapter.toJson(writer, value.messageInfo)

        writer.name("product_detail")
        nullableProductDetailRequestAdapter.toJson(writer, value.productDetail)

        writer.name("raw_values")
        nullableRedeemOfferRawValuesRequestAdapter.toJson(writer, value.rawValues)

        writer.name("disable_redirect")
        booleanAdapter.toJson(writer, value.disableRedirect)

        writer.endObject()
    }
}
