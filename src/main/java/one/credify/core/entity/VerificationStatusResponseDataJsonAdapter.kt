/*
 * Reads and writes VerificationStatusResponseData as a JSON object with email and name keys
 * holding booleans. Both fields go through one shared nullable Boolean adapter obtained from Moshi
 * at construction. fromJson accepts the keys in any order, skips unknown keys, and never fails on
 * a missing key or a null value: either case leaves the field null. toJson always writes both keys
 * in order, email then name.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerificationStatusResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationStatusResponseData>() {
    private val options = JsonReader.Options.of("email",
            "name")

    /**
     * Using javaObjectType requests the boxed Boolean, which allows null; the "email" label is
     * only for messages, and this adapter also serves name.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "email")

    /**
     * The capacity 52 equals 21 prefix characters, 30 of type name and 1 parenthesis.
     */
    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("VerificationStatusResponseData").append(')') }

    public override fun fromJson(reader: JsonReader): VerificationStatusResponseData {
        var email: Boolean? = null
        var name: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = nullableBooleanAdapter.fromJson(reader)
                // An absent key and a JSON null both produce null here.
                1 -> name = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VerificationStatusResponseData(
                email = email,
                name = name
        )
    }

    /**
     * A null value is rejected; wrap this adapter with nullSafe() for nullable use.
     */
    public override fun toJson(writer: JsonWriter, value_: VerificationStatusResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableBooleanAdapter.toJson(writer, value_.email)
        writer.name("name")
        nullableBooleanAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
