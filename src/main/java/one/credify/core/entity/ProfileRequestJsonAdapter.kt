/*
 * Converts a ProfileRequest to and from a JSON object with Moshi, mapping nine snake_case keys
 * onto its nine fields. The options table fixes the key order, and the index that selectName
 * returns picks which field a value is stored in, so the numbered branches in fromJson must follow
 * that order. Each field type gets its own nested adapter, built once from the Moshi instance, and
 * name and local_name share one. All fields are nullable, so an absent key and a JSON null both
 * leave the field null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProfileRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileRequest>() {
  /**
   * Positions 0 to 8 in this list are the branch numbers used in fromJson, so reordering or
   * inserting a key shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "local_name", "dob",
      "address", "phones", "emails", "nationality", "giid", "gender")

  /**
   * Used for both name and local_name, since both keys hold a NameRequest.
   */
  private val nullableNameRequestAdapter: JsonAdapter<NameRequest?> =
      moshi.adapter(NameRequest::class.java, emptySet(), "name")

  private val nullableDOBRequestAdapter: JsonAdapter<DOBRequest?> =
      moshi.adapter(DOBRequest::class.java, emptySet(), "dob")

  private val nullableLocationRequestAdapter: JsonAdapter<LocationRequest?> =
      moshi.adapter(LocationRequest::class.java, emptySet(), "address")

  /**
   * Types.newParameterizedType passes the element type to Moshi, which a raw List class would lose
   * to erasure, so each element is read as a PhoneNumberRequest.
   */
  private val nullableListOfPhoneNumberRequestAdapter:
      JsonAdapter<List<PhoneNumberRequest>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PhoneNumberRequest::class.java), emptySet(), "phones")

  private val nullableListOfEmailRequestAdapter: JsonAdapter<List<EmailRequest>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EmailRequest::class.java),
      emptySet(), "emails")

  private val nullableNationalityRequestAdapter: JsonAdapter<NationalityRequest?> =
      moshi.adapter(NationalityRequest::class.java, emptySet(), "nationality")

  private val nullableGIIDRequestAdapter: JsonAdapter<GIIDRequest?> =
      moshi.adapter(GIIDRequest::class.java, emptySet(), "giid")

  private val nullableGenderRequestAdapter: JsonAdapter<GenderRequest?> =
      moshi.adapter(GenderRequest::class.java, emptySet(), "gender")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProfileRequest").append(')')
  }

  /**
   * Reads the object one key at a time into local variables and builds the ProfileRequest only
   * after endObject. If a key appears twice, the later value overwrites the earlier one. For
   * example, {"dob":null,"x":1} sets dob to null, skips x and leaves the other seven fields null.
   */
  override fun fromJson(reader: JsonReader): ProfileRequest {
    var name: NameRequest? = null
    var localName: NameRequest? = null
    var dob: DOBRequest? = null
    var address: LocationRequest? = null
    var phones: List<PhoneNumberRequest>? = null
    var emails: List<EmailRequest>? = null
    var nationality: NationalityRequest? = null
    var giid: GIIDRequest? = null
    var gender: GenderRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        0 -> name = nullableNameRequestAdapter.fromJson(reader)
        1 -> localName = nullableNameRequestAdapter.fromJson(reader)
        2 -> dob = nullableDOBRequestAdapter.fromJson(reader)
        3 -> address = nullableLocationRequestAdapter.fromJson(reader)
        4 -> phones = nullableListOfPhoneNumberRequestAdapter.fromJson(reader)
        5 -> emails = nullableListOfEmailRequestAdapter.fromJson(reader)
        6 -> nationality = nullableNationalityRequestAdapter.fromJson(reader)
        7 -> giid = nullableGIIDRequestAdapter.fromJson(reader)
        8 -> gender = nullableGenderRequestAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // is positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileRequest(
        name = name,
        localName = localName,
        dob = dob,
        address = address,
        phones = phones,
        emails = emails,
        nationality = nationality,
        giid = giid,
        gender = gender
    )
  }

  /**
   * A null root value is rejected instead of being written as JSON null. Callers that need null
   * must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ProfileRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // These key names must match options exactly for a written object to read back into the same
    // fields.
    writer.beginObject()
    writer.name("name")
    nullableNameRequestAdapter.toJson(writer, value.name)
    writer.name("local_name")
    nullableNameRequestAdapter.toJson(writer, value.localName)
    writer.name("dob")
    nullableDOBRequestAdapter.toJson(writer, value.dob)
    writer.name("address")
    nullableLocationRequestAdapter.toJson(writer, value.address)
    writer.name("phones")
    nullableListOfPhoneNumberRequestAdapter.toJson(writer, value.phones)
    writer.name("emails")
    nullableListOfEmailRequestAdapter.toJson(writer, value.emails)
    writer.name("nationality")
    nullableNationalityRequestAdapter.toJson(writer, value.nationality)
    writer.name("giid")
    nullableGIIDRequestAdapter.toJson(writer, value.giid)
    writer.name("gender")
    nullableGenderRequestAdapter.toJson(writer, value.gender)
    writer.endObject()
  }
}
