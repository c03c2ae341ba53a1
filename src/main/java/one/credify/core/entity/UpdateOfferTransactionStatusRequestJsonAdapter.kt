/*
 * Converts UpdateOfferTransactionStatusRequest to and from a JSON object whose only known key is
 * "onboarding_status". Reading loops over names, stores that key's value, and skips unknown names
 * with their values. After the object closes, reading requires the value to be present. Writing
 * always emits the key. String handling goes through a Moshi String adapter fetched once per
 * adapter instance.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateOfferTransactionStatusRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateOfferTransactionStatusRequest>() {
    /**
     * Index 0 is the JSON key "onboarding_status", not the Kotlin property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("onboarding_status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "onboardingStatus")

    override fun toString(): String =
            "GeneratedJsonAdapter(UpdateOfferTransactionStatusRequest)"

    override fun fromJson(reader: JsonReader): UpdateOfferTransactionStatusRequest {
        var onboardingStatus: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicated key keeps its last value, and an explicit null throws immediately.
                0 -> onboardingStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onboardingStatus",
                    "onboarding_status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws here, naming both the property and the JSON key.
        return UpdateOfferTransactionStatusRequest(
            onboardingStatus = onboardingStatus ?: throw Util.missingProperty("onboardingStatus",
                "onboarding_status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateOfferTransactionStatusRequest?) {
        // Writing null is refused; callers must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onboarding_status")
        stringAdapter.toJson(writer, value.onboardingStatus)
        writer.endObject()
    }
}
