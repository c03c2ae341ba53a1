/*
 * Converts OfferApprovalEntity to and from a JSON object, sharing one String adapter across four
 * fields and using an Int adapter for offer_level. Every property is required and has no default,
 * so decoding calls the constructor directly with no bit mask. Encoding always writes all five
 * keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferApprovalEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfferApprovalEntity>() {
  /**
   * Indices returned by selectName follow this order and pick the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "approval_token",
      "offer_level", "onboarding_status", "approved_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "offerLevel")

  /**
   * Capacity 41: 21 prefix characters, 19 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OfferApprovalEntity").append(')') }

  override fun fromJson(reader: JsonReader): OfferApprovalEntity {
    var id: String? = null
    var approvalToken: String? = null
    // Held as nullable so that a key never seen stays null after the loop, which marks it as
    // missing.
    var offerLevel: Int? = null
    var onboardingStatus: String? = null
    var approvedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> reader.skipName().also {
          reader.skipValue()
        }
      // An explicit null for any field fails at once with unexpectedNull, naming both the Kotlin
      // property and the JSON key.
      0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      1 -> approvalToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("approvalToken",
          "approval_token", reader)
      2 -> offerLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerLevel",
          "offer_level", reader)
      3 -> onboardingStatus = stringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("onboardingStatus", "onboarding_status", reader)
      4 -> approvedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("approvedAt",
          "approved_at", reader)
      else -> {
        // Unknown name, skip it.
      }
      }
    }
    reader.endObject()
    // Absent keys are checked in declaration order, so when several are missing the error names
    // the first, id before approval_token.
    return OfferApprovalEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        approvalToken = approvalToken ?: throw Util.missingProperty("approvalToken",
            "approval_token", reader),
        offerLevel = offerLevel ?: throw Util.missingProperty("offerLevel", "offer_level", reader),
        onboardingStatus = onboardingStatus ?: throw Util.missingProperty("onboardingStatus",
            "onboarding_status", reader),
        approvedAt = approvedAt ?: throw Util.missingProperty("approvedAt", "approved_at", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OfferApprovalEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("approval_token")
    stringAdapter.toJson(writer, value.approvalToken)
    writer.name("offer_level")
    intAdapter.toJson(writer, value.offerLevel)
    writer.name("onboarding_status")
    stringAdapter.toJson(writer, value.onboardingStatus)
    writer.name("approved_at")
    stringAdapter.toJson(writer, value.approvedAt)
    writer.endObject()
  }
}
