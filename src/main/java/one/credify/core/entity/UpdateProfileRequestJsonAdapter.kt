/*
 * Converts UpdateProfileRequest to and from JSON by walking the object itself and handing each
 * field to a nested Moshi adapter fetched once at construction. fromJson matches keys against the
 * prebuilt options table, so the branch numbers in its when must follow the order of names there.
 * Unknown keys are skipped, absent keys stay null, and a repeated key keeps its last value. toJson
 * passes every field, null or not, to its adapter under a fixed key, and rejects a null root
 * value.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UpdateProfileRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateProfileRequest>() {
    /**
     * Order here fixes the index selectName returns ("name" is 0, "giid" is 7), so reordering
     * requires renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "local_name", "dob", "address", "phones", "emails", "nationality", "giid")

    /**
     * Serves both the "name" and "local_name" fields, since both hold a NameRequest.
     */
    private val nullableNameRequestAdapter: JsonAdapter<NameRequest?> =
            moshi.adapter(NameRequest::class.java, emptySet(), "name")

    private val nullableDOBRequestAdapter: JsonAdapter<DOBRequest?> =
            moshi.adapter(DOBRequest::class.java, emptySet(), "dob")

    private val nullableLocationRequestAdapter: JsonAdapter<LocationRequest?> =
            moshi.adapter(LocationRequest::class.java, emptySet(), "address")

    /**
     * The parameterized type keeps the element type, so Moshi can resolve an adapter for
     * PhoneNumberRequest items rather than a raw List.
     */
    private val nullableListOfPhoneNumberRequestAdapter:
            JsonAdapter<List<PhoneNumberRequest>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, PhoneNumberRequest::class.java), emptySet(), "phones")

    private val nullableListOfEmailRequestAdapter: JsonAdapter<List<EmailRequest>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EmailRequest::class.java),
                    emptySet(), "emails")

    private val nullableNationalityRequestAdapter: JsonAdapter<NationalityRequest?> =
            moshi.adapter(NationalityRequest::class.java, emptySet(), "nationality")

    private val nullableGIIDRequestAdapter: JsonAdapter<GIIDRequest?> =
            moshi.adapter(GIIDRequest::class.java, emptySet(), "giid")


    /**
     * The capacity only presizes the builder; the text is the same for every instance.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UpdateProfileRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateProfileRequest {
        // Each field starts null, so a key missing from the input leaves that property null in the
        // result.
        var name: NameRequest? = null
        var localName: NameRequest? = null
        var dob: DOBRequest? = null
        var address: LocationRequest? = null
        var phones: List<PhoneNumberRequest>? = null
        var emails: List<EmailRequest>? = null
        var nationality: NationalityRequest? = null
        var giid: GIIDRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 when the key matches none of the
            // eight names.
            when (reader.selectName(this.options)) {
                0 -> name = this.nullableNameRequestAdapter.fromJson(reader)
                1 -> localName = this.nullableNameRequestAdapter.fromJson(reader)
                2 -> dob = this.nullableDOBRequestAdapter.fromJson(reader)
                3 -> address = this.nullableLocationRequestAdapter.fromJson(reader)
                4 -> phones = this.nullableListOfPhoneNumberRequestAdapter.fromJson(reader)
                5 -> emails = this.nullableListOfEmailRequestAdapter.fromJson(reader)
                6 -> nationality = this.nullableNationalityRequestAdapter.fromJson(reader)
                7 -> giid = this.nullableGIIDRequestAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader lands on the next key; for
                    // {"foo":{"a":1}} the whole nested object is discarded.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"dob":{...}} only dob is set here and the other seven arguments are null.
        return UpdateProfileRequest(
                name = name,
                localName = localName,
                dob = dob,
                address = address,
                phones = phones,
                emails = emails,
                nationality = nationality,
                giid = giid
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateProfileRequest?) {
        // A null root is refused with an exception; the message points to nullSafe(), which writes
        // a JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, and each nullable field still goes
        // through its adapter, which decides how a null is written.
        writer.name("name")
        this.nullableNameRequestAdapter.toJson(writer, value.name)
        writer.name("local_name")
        this.nullableNameRequestAdapter.toJson(writer, value.localName)
        writer.name("dob")
        this.nullableDOBRequestAdapter.toJson(writer, value.dob)
        writer.name("address")
        this.nullableLocationRequestAdapter.toJson(writer, value.address)
        writer.name("phones")
        this.nullableListOfPhoneNumberRequestAdapter.toJson(writer, value.phones)
        writer.name("emails")
        this.nullableListOfEmailRequestAdapter.toJson(writer, value.emails)
        writer.name("nationality")
        this.nullableNationalityRequestAdapter.toJson(writer, value.nationality)
        writer.name("giid")
        this.nullableGIIDRequestAdapter.toJson(writer, value.giid)
        writer.endObject()
    }
}
