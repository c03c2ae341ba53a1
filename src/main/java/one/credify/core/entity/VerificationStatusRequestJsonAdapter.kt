/*
 * Reads and writes VerificationStatusRequest as a JSON object with optional email and name keys.
 * Two adapters obtained from Moshi at construction do the work: a nullable String adapter and a
 * nullable NameRequest adapter. fromJson takes the keys in any order and skips unknown ones. It
 * leaves a field null whether its key is missing or explicitly null, so the two cases cannot be
 * told apart afterwards. toJson always writes both keys, and whether a null field appears in the
 * output depends on the writer's serializeNulls setting.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerificationStatusRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationStatusRequest>() {
    /**
     * Index order here must match the when branch numbers in fromJson.
     */
    private val options = JsonReader.Options.of("email",
            "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "email")

    private val nullableNameRequestAdapter: JsonAdapter<NameRequest?> =
            moshi.adapter(NameRequest::class.java, emptySet(), "name")

    /**
     * The capacity 47 equals 21 prefix characters, 25 of type name and 1 parenthesis.
     */
    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("VerificationStatusRequest").append(')') }

    public override fun fromJson(reader: JsonReader): VerificationStatusRequest {
        var email: String? = null
        var name: NameRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike required fields, there is no null check here, so an explicit null and an
                // absent key both end as null.
                0 -> email = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableNameRequestAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VerificationStatusRequest(
                email = email,
                name = name
        )
    }

    /**
     * A null value is rejected; nullable use needs nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: VerificationStatusRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("name")
        nullableNameRequestAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
