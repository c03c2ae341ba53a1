/*
 * Reads and writes UpdateAccountRequest as a JSON object with two keys, each handled by a nested
 * adapter that Moshi supplies at construction. fromJson collects both values in nullable locals
 * and builds the request only after the object ends. toJson emits both keys under the same names
 * that fromJson reads.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateAccountRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateAccountRequest>() {
    /**
     * selectName returns indexes into this list, so profile is branch 0 and
     * connected_claim_provider is branch 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "profile",
        "connected_claim_provider",
    )

    private val profileRequestAdapter: JsonAdapter<ProfileRequest> = moshi.adapter(
        ProfileRequest::class.java,
        emptySet(),
        "profile",
    )

    private val connectedClaimProviderEntityAdapter: JsonAdapter<ConnectedClaimProviderEntity>
            = moshi.adapter(
        ConnectedClaimProviderEntity::class.java,
        emptySet(),
        "connectedClaimProvider",
    )

    /**
     * A capacity of 42 fits the result exactly: a 21-character prefix, 20 for the class name, and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("UpdateAccountRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateAccountRequest {
        var profile: ProfileRequest? = null
        var connectedClaimProvider: ConnectedClaimProviderEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profile = profileRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profile", "profile", reader)
                }
                1 -> {
                    // A JSON null throws immediately; when the key appears twice, the last value
                    // wins.
                    connectedClaimProvider = connectedClaimProviderEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectedClaimProvider", "connected_claim_provider", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value lets unknown keys of any shape pass
                    // without disturbing the reader's position.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key never appeared, a missing-property error is thrown that names the JSON
        // key.
        return UpdateAccountRequest(
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            connectedClaimProvider = connectedClaimProvider ?: throw
            Util.missingProperty("connectedClaimProvider", "connected_claim_provider", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateAccountRequest?) {
        // Always writes an object, so null must instead be handled by the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        profileRequestAdapter.toJson(writer, value.profile)
        writer.name("connected_claim_provider")
        connectedClaimProviderEntityAdapter.toJson(writer, value.connectedClaimProvider)
        writer.endObject()
    }
}
