/*
 * Maps StartReferralRequest to and from a JSON object with eight optional string keys. fromJson
 * accepts the keys in any order and stores each one in a local through the single
 * nullableStringAdapter. After endObject it passes all eight to the constructor, so no key is
 * required and a missing one stays null. toJson writes every key in the order listed in options.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StartReferralRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StartReferralRequest>() {

  /**
   * selectName returns the index in this list, so when branches 0 to 7 depend on this exact order,
   * and inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("credify_id", "organization_id",
      "phone_number", "country_code", "offer_code", "client_id", "local_id", "package_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "credifyId")

  override fun toString(): String = buildString(capacity = 42) { append("GeneratedJsonAdapter(").append("StartReferralRequest").append(')') }

  override fun fromJson(reader: JsonReader): StartReferralRequest {
    var credifyId: String? = null

    var organizationId: String? = null

    var phoneNumber: String? = null

    var countryCode: String? = null

    var offerCode: String? = null

    var clientId: String? = null

    var localId: String? = null

    var packageCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        // A JSON null is accepted and stored as null without error, unlike the required-field
        // adapters.
        0 -> credifyId = nullableStringAdapter.fromJson(reader)

        1 -> organizationId = nullableStringAdapter.fromJson(reader)

        2 -> phoneNumber = nullableStringAdapter.fromJson(reader)

        3 -> countryCode = nullableStringAdapter.fromJson(reader)

        4 -> offerCode = nullableStringAdapter.fromJson(reader)

        5 -> clientId = nullableStringAdapter.fromJson(reader)

        6 -> localId = nullableStringAdapter.fromJson(reader)

        7 -> packageCode = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The arguments are positional and must follow the constructor's parameter order, because
    // swapping two would silently exchange their values.
    return StartReferralRequest(credifyId, organizationId, phoneNumber, countryCode, offerCode,
        clientId, localId, packageCode)
  }

  override fun toJson(writer: JsonWriter, value: StartReferralRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credify_id")
    // A null property is written as a JSON null, which the writer may drop along with its name
    // unless it serializes nulls.
    nullableStringAdapter.toJson(writer, value.credifyId)
    writer.name("organization_id")
    nullableStringAdapter.toJson(writer, value.organizationId)
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("offer_code")
    nullableStringAdapter.toJson(writer, value.offerCode)
    writer.name("client_id")
    nullableStringAdapter.toJson(writer, value.clientId)
    writer.name("local_id")
    nullableStringAdapter.toJson(writer, value.localId)
    writer.name("package_code")
    nullableStringAdapter.toJson(writer, value.packageCode)
    writer.endObject()
  }
}
