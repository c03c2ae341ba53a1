/*
 * Converts between JSON objects and CreateAccountWithPasswordViaIDPassRequest instances using
 * Moshi's streaming reader and writer. fromJson matches each key against a fixed name table and
 * hands the value to either the profile adapter or one shared String adapter. It builds the object
 * only after the whole JSON object has been read. toJson writes all seven keys in a fixed order.
 * Both directions reject nulls, because the class has no nullable fields.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAccountWithPasswordViaIDPassRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateAccountWithPasswordViaIDPassRequest>() {
    /**
     * The name order here is the index contract for the when branches in fromJson. selectName
     * returns 0 for profile through 6 for code, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile", "password",
        "encryption_public_key", "encryption_secret", "signing_public_key", "signing_secret",
        "code")

    private val profileRequestAdapter: JsonAdapter<ProfileRequest> =
        moshi.adapter(ProfileRequest::class.java, emptySet(), "profile")

    /**
     * This single String adapter serves all six string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "password")

    /**
     * Capacity 63 is the exact output length: 21 characters of prefix, 41 of the class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("CreateAccountWithPasswordViaIDPassRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CreateAccountWithPasswordViaIDPassRequest {
        var profile: ProfileRequest? = null
        var password: String? = null
        var encryptionPublicKey: String? = null
        var encryptionSecret: String? = null
        var signingPublicKey: String? = null
        var signingSecret: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the name table are discarded together with their values, so
                    // extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a known key fails here at once. A key that appears
                // twice simply overwrites the earlier value, so the last one wins.
                0 -> profile = profileRequestAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("profile", "profile", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("password", "password", reader)
                2 -> encryptionPublicKey = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("encryptionPublicKey", "encryption_public_key", reader)
                3 -> encryptionSecret = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("encryptionSecret", "encryption_secret", reader)
                4 -> signingPublicKey = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("signingPublicKey", "signing_public_key", reader)
                5 -> signingSecret = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("signingSecret", "signing_secret", reader)
                6 -> code = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
            }
        }
        // Missing-key checks run only after endObject, so keys may come in any order. For example,
        // an object holding only profile throws for password, the first absent property in
        // argument order.
        reader.endObject()
        return CreateAccountWithPasswordViaIDPassRequest(
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            encryptionPublicKey = encryptionPublicKey ?: throw
                    Util.missingProperty("encryptionPublicKey", "encryption_public_key", reader),
            encryptionSecret = encryptionSecret ?: throw
                    Util.missingProperty("encryptionSecret", "encryption_secret", reader),
            signingPublicKey = signingPublicKey ?: throw
                    Util.missingProperty("signingPublicKey", "signing_public_key", reader),
            signingSecret = signingSecret ?: throw
                    Util.missingProperty("signingSecret", "signing_secret", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: CreateAccountWithPasswordViaIDPassRequest?) {
        // A null value is refused rather than written as JSON null. Callers that need null output
        // must wrap this adapter with nullSafe().
        if (`value` == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including password and both secrets. The key names match the
        // ones fromJson accepts, so the output reads back through this adapter.
        writer.beginObject()
        writer.name("profile")
        profileRequestAdapter.toJson(writer, value.profile)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("encryption_public_key")
        stringAdapter.toJson(writer, value.encryptionPublicKey)
        writer.name("encryption_secret")
        stringAdapter.toJson(writer, value.encryptionSecret)
        writer.name("signing_public_key")
        stringAdapter.toJson(writer, value.signingPublicKey)
        writer.name("signing_secret")
        stringAdapter.toJson(writer, value.signingSecret)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
