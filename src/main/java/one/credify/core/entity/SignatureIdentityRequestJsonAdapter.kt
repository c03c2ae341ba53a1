/*
 * Converts SignatureIdentityRequest to and from a JSON object whose keys identity_id and
 * identity_token both hold required strings. fromJson walks the object once, matches each key
 * against options by index, and decodes its value with the shared stringAdapter. It builds the
 * request only after endObject, and toJson writes both keys in a fixed order. A null value or a
 * missing key fails with a Moshi exception rather than producing a partial object.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SignatureIdentityRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SignatureIdentityRequest>() {

    /**
     * selectName returns a name's position in this list, so branches 0 and 1 in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("identity_id",
            "identity_token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "identityId")

    override fun toString(): String =
        buildString(capacity = 46) {
        append("GeneratedJsonAdapter(").append("SignatureIdentityRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): SignatureIdentityRequest {
        var identityId: String? = null
        var identityToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> identityId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("identityId", "identity_id", reader)
                1 -> identityToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("identityToken", "identity_token", reader)
                }
        }
        reader.endObject()
        return SignatureIdentityRequest(
        identityId = identityId ?: throw Util.missingProperty("identityId", "identity_id", reader),
        identityToken = identityToken
        ?: throw Util.missingProperty("identityToken", "identity_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SignatureIdentityRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
                )
        }
        writer.beginObject()
        writer.name("identity_id")
        stringAdapter.toJson(writer, value.identityId)
        writer.name("identity_token")
        stringAdapter.toJson(writer, value.identityToken)
        writer.endObject()
    }
}
