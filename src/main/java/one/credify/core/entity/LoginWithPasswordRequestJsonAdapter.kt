/*
 * Converts a LoginWithPasswordRequest to and from a JSON object with five keys. Only password is
 * required: reading rejects a null or absent password. phone, entity_id, email and credify_id stay
 * null when their keys are missing or null. The three optional strings share one nullable String
 * adapter, and password uses a separate non-null one. Writing passes all five fields to their
 * adapters in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginWithPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginWithPasswordRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("phone",
            "entity_id",
            "email",
            "credify_id",
            "password")

    private val phoneAdapter: JsonAdapter<PhoneNumberRequest?> =
            moshi.adapter(PhoneNumberRequest::class.java, emptySet(), "phone")

    /**
     * This single adapter reads and writes entity_id, email and credify_id.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "entityId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "password")

    /**
     * The capacity 46 comes from 21 prefix characters, 24 for the type name and 1 closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("LoginWithPasswordRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginWithPasswordRequest {
        var phone: PhoneNumberRequest? = null

        var entityId: String? = null
        var email: String? = null
        var credifyId: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 to 4 follow the order of Options.of. A key repeated in the input
            // overwrites its earlier value.
            when (reader.selectName(this.options)) {
                0 -> phone = this.phoneAdapter.fromJson(reader)
                1 -> entityId = this.optionalStringAdapter.fromJson(reader)
                2 -> email = this.optionalStringAdapter.fromJson(reader)
                3 -> credifyId = this.optionalStringAdapter.fromJson(reader)
                4 -> password = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing optional keys pass null straight through. Only a missing password ends the read,
        // with the exception from Util.missingProperty.
        return LoginWithPasswordRequest(
                phone = phone,
                entityId = entityId,
                email = email,
                credifyId = credifyId,
                password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    /**
     * A null value throws here instead of being written as JSON null. Callers that need null must
     * wrap the adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: LoginWithPasswordRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        this.phoneAdapter.toJson(writer, value.phone)
        writer.name("entity_id")
        this.optionalStringAdapter.toJson(writer, value.entityId)
        writer.name("email")
        this.optionalStringAdapter.toJson(writer, value.email)
        writer.name("credify_id")
        this.optionalStringAdapter.toJson(writer, value.credifyId)
        writer.name("password")
        this.stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
