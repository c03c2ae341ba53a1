/*
 * Converts CreateAccountFromProviderRequest to and from JSON, requiring id and password while
 * letting the four key and secret fields be absent or null. fromJson walks the object once. Each
 * recognised key's value goes into a local, and the strict adapter rejects null only for the two
 * required fields. Missing required keys are checked when the object is built. toJson always
 * writes all six names in fixed order, sending the optional fields through the nullable adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAccountFromProviderRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateAccountFromProviderRequest>() {
    /**
     * Positions 0 to 5 here are the branch numbers in fromJson, so reordering this list without
     * changing the when would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "password",
        "encryption_public_key",
        "encryption_secret",
        "signing_public_key",
        "signing_secret"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Typed as nullable so a JSON null or a null property passes through instead of failing,
     * unlike stringAdapter, which is used for id and password.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "encryptionPublicKey")

    /**
     * A capacity of 54 is exact: 21 prefix characters, 32 for the type name, one parenthesis.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("CreateAccountFromProviderRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): CreateAccountFromProviderRequest {
        var id: String? = null
        var password: String? = null
        var encryptionPublicKey: String? = null
        var encryptionSecret: String? = null
        var signingPublicKey: String? = null
        var signingSecret: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1 with its name unread, so the name and then its value are
            // skipped; a repeated key keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("password", "password", reader)
                // Whether a key is absent or explicitly null, the field ends as null with no
                // error.
                2 -> encryptionPublicKey = nullableStringAdapter.fromJson(reader)
                3 -> encryptionSecret = nullableStringAdapter.fromJson(reader)
                4 -> signingPublicKey = nullableStringAdapter.fromJson(reader)
                5 -> signingSecret = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only id and password are checked for absence; the four optional locals are passed on as
        // they stand.
        return CreateAccountFromProviderRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            password = password ?: throw Util.missingProperty("password", "password",
                reader),
            encryptionPublicKey = encryptionPublicKey,
            encryptionSecret = encryptionSecret,
            signingPublicKey = signingPublicKey,
            signingSecret = signingSecret
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateAccountFromProviderRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null, and the writer's null settings decide
        // how such a pair appears in the output.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("encryption_public_key")
        nullableStringAdapter.toJson(writer, value.encryptionPublicKey)
        writer.name("encryption_secret")
        nullableStringAdapter.toJson(writer, value.encryptionSecret)
        writer.name("signing_public_key")
        nullableStringAdapter.toJson(writer, value.signingPublicKey)
        writer.name("signing_secret")
        nullableStringAdapter.toJson(writer, value.signingSecret)
        writer.endObject()
    }
}
