/*
 * Reads and writes ClaimProviderOfferListRequest as a JSON object with snake_case keys, through
 * Moshi. fromJson walks the object's keys once and matches each against the options table by
 * index. It hands each value to one of three delegate adapters that Moshi supplies when the
 * adapter is built, and it skips keys it does not know. Only local_id must be present and
 * non-null, and the other four fields stay null when absent. toJson writes all five keys in a
 * fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ClaimProviderOfferListRequestJsonAdapter is an object used to convert JSON string this data class
 */
class ClaimProviderOfferListRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClaimProviderOfferListRequest>() {

    /**
     * Key order here sets the indices that fromJson's when branches match: index 0 is local_id and
     * 4 is product_types, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("local_id", "credify_id", "phone_number", "country_code", "product_types")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "localId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "credifyId"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "productTypes"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ClaimProviderOfferListRequest" + ")"
    }

    override fun fromJson(
        reader: JsonReader,
    ): ClaimProviderOfferListRequest {

        // Each field starts as null so fromJson can tell after the loop which keys were missing;
        // if a key repeats, the last value read wins.
        var localId: String? = null
        var credifyId: String? = null
        var phoneNumber: String? = null
        var countryCode: String? = null
        var productTypes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options, so both the name and its
                    // whole value, even a nested object or array, are skipped to keep the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for local_id fails here, while an absent key fails
                    // later at construction.
                    localId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "localId",
                        "local_id",
                        reader
                    )
                }
                1 -> {
                    credifyId = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    phoneNumber = this.nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    countryCode = this.nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    productTypes = this.nullableListOfStringAdapter.fromJson(reader)
                }
                else -> Unit
            }
        }
        reader.endObject()

        // For example {"local_id":"a"} yields a request with localId "a" and four null fields,
        // while {} throws the missing-property error.
        return ClaimProviderOfferListRequest(
            localId = localId ?: throw Util.missingProperty("localId", "local_id", reader),
            credifyId = credifyId,
            phoneNumber = phoneNumber,
            countryCode = countryCode,
            productTypes = productTypes
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ClaimProviderOfferListRequest?,
    ) {
        // Only non-null values are accepted; callers writing a request that may be null must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("local_id")
        this.stringAdapter.toJson(writer, value.localId)
        writer.name("credify_id")
        // Null fields go through the delegate adapters as JSON null, and whether the key then
        // appears depends on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value.credifyId)
        writer.name("phone_number")
        this.nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("country_code")
        this.nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("product_types")
        this.nullableListOfStringAdapter.toJson(writer, value.productTypes)

        writer.endObject()
    }
}
