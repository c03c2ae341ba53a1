/*
 * Converts ProductEntity to and from JSON with Moshi. The constructor builds one option table of
 * the eight JSON keys and one delegate adapter per field type from the given Moshi instance.
 * fromJson walks the object and routes each key by its option index to a delegate, then builds the
 * entity. toJson writes all eight keys in the same order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import one.credify.core.entity.OfferConsumerEntity
import one.credify.core.entity.ScopeEntity

class ProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductEntity>() {
    /**
     * The position of each name here is the case number that fromJson matches on, so reordering
     * these strings changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "product_type_code",
        "display_name", "description", "detail", "custom_scopes", "consumer_id", "consumer"
    )

    /**
     * Shared by code, product_type_code, display_name and consumer_id; fromJson treats a null
     * result from it as an error for those fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableProductDetailEntityAdapter: JsonAdapter<ProductDetailEntity?> =
        moshi.adapter(ProductDetailEntity::class.java, emptySet(), "detail")

    private val nullableListOfScopeEntityAdapter: JsonAdapter<List<ScopeEntity>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ScopeEntity::class.java
            ), emptySet(), "customScopes"
        )

    private val nullableOfferConsumerEntityAdapter: JsonAdapter<OfferConsumerEntity?> =
        moshi.adapter(OfferConsumerEntity::class.java, emptySet(), "consumer")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ProductEntity").append(')')
    }

    /**
     * Every field starts as null, so after the loop null means the key never appeared. A required
     * key that holds JSON null fails inside the loop as an unexpected null, while a missing one
     * fails at construction as a missing property.
     */
    override fun fromJson(reader: JsonReader): ProductEntity {
        var code: String? = null
        var productTypeCode: String? = null
        var displayName: String? = null
        var description: String? = null
        var detail: ProductDetailEntity? = null
        var customScopes: List<ScopeEntity>? = null
        var consumerId: String? = null
        var consumer: OfferConsumerEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> productTypeCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productTypeCode", "product_type_code", reader)
                2 -> displayName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayName", "display_name", reader)
                // Optional fields accept JSON null and keep it as null; for any key that repeats,
                // the later value overwrites the earlier one.
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> detail = nullableProductDetailEntityAdapter.fromJson(reader)
                5 -> customScopes = nullableListOfScopeEntityAdapter.fromJson(reader)
                6 -> consumerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("consumerId", "consumer_id", reader)
                7 -> consumer = nullableOfferConsumerEntityAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Example: {"code":"A","product_type_code":"T","display_name":"D"} fails here on
        // consumer_id as a missing property, while the absent optional keys simply stay null.
        return ProductEntity(
            code = code
                ?: throw Util.missingProperty("code", "code", reader),
            productTypeCode = productTypeCode
                ?: throw Util.missingProperty(
                    "productTypeCode",
                    "product_type_code",
                    reader
                ),
            displayName = displayName
                ?: throw Util.missingProperty("displayName", "display_name", reader),
            description = description,
            detail = detail,
            customScopes = customScopes,
            consumerId = consumerId
                ?: throw Util.missingProperty("consumerId", "consumer_id", reader),
            consumer = consumer
        )
    }

    /**
     * A null entity throws rather than writing JSON null. Nullable fields still get their names
     * written, and whether a null value is kept depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ProductEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("code")
            stringAdapter.toJson(writer, value_.code)
            writer.name("product_type_code")
            stringAdapter.toJson(writer, value_.productTypeCode)
            writer.name("display_name")
            stringAdapter.toJson(writer, value_.displayName)
            writer.name("description")
            nullableStringAdapter.toJson(writer, value_.description)
            writer.name("detail")
            nullableProductDetailEntityAdapter.toJson(writer, value_.detail)
            writer.name("custom_scopes")
            nullableListOfScopeEntityAdapter.toJson(writer, value_.customScopes)
            writer.name("consumer_id")
            stringAdapter.toJson(writer, value_.consumerId)
            writer.name("consumer")
            nullableOfferConsumerEntityAdapter.toJson(writer, value_.consumer)
            writer.endObject()
        }
    }
}
