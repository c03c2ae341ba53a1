/*
 * Converts OIDCApprovalEntity to and from a JSON object with snake_case keys through Moshi. The
 * constructor takes one delegate adapter per value type from the Moshi instance. fromJson matches
 * each key to an index in a fixed options table and collects values into nullable locals. It
 * builds the entity only after the object closes. toJson writes the same nine keys in a fixed
 * order. offer and dispute may be null, and every other field must be present and non-null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OIDCApprovalEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OIDCApprovalEntity>() {
  /**
   * Key order sets the index selectName returns, and the when branches in fromJson depend on it.
   * For example "offer" is index 5 and "approved_at" is index 8, so inserting a key here shifts
   * every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entity_id",
      "approval_token", "offer_level", "onboarding_status", "offer", "consumer", "dispute",
      "approved_at")

  /**
   * One String adapter is shared by id, entity_id, approval_token, onboarding_status and
   * approved_at.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "offerLevel")

  /**
   * The nullable type lets a JSON null for offer be stored as null instead of raising an error.
   */
  private val nullableOfferTransactionDetailEntityAdapter:
      JsonAdapter<OfferTransactionDetailEntity?> = moshi.adapter(OfferTransactionDetailEntity::class.java,
      emptySet(), "offer")

  /**
   * The type is non-null, so fromJson rejects a null consumer at once.
   */
  private val oIDCApprovalConsumerEntityAdapter: JsonAdapter<OIDCApprovalConsumerEntity> =
      moshi.adapter(OIDCApprovalConsumerEntity::class.java, emptySet(), "consumer")

  private val nullableDisputeEntityAdapter: JsonAdapter<DisputeEntity?> =
      moshi.adapter(DisputeEntity::class.java, emptySet(), "dispute")

  /**
   * The capacity of 40 exactly fits the result: 21 characters for the prefix, 18 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OIDCApprovalEntity").append(')')
    }

  /**
   * Keys may arrive in any order. If a key appears twice, the later value overwrites the earlier
   * one. Required fields are checked only once the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): OIDCApprovalEntity {
    var id: String? = null
    var entityId: String? = null
    var approvalToken: String? = null
    var offerLevel: Int? = null
    var onboardingStatus: String? = null
    var offer: OfferTransactionDetailEntity? = null
    var consumer: OIDCApprovalConsumerEntity? = null
    var dispute: DisputeEntity? = null
    var approvedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with both the Kotlin and JSON
        // names. An absent field is caught only at construction.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId",
            "entity_id", reader)
        2 -> approvalToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("approvalToken", "approval_token", reader)
        3 -> offerLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerLevel",
            "offer_level", reader)
        4 -> onboardingStatus = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("onboardingStatus", "onboarding_status", reader)
        // A JSON null and an absent offer both leave offer null, so the two cases can't be told
        // apart afterwards.
        5 -> offer = nullableOfferTransactionDetailEntityAdapter.fromJson(reader)
        6 -> consumer = oIDCApprovalConsumerEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("consumer", "consumer", reader)
        7 -> dispute = nullableDisputeEntityAdapter.fromJson(reader)
        // approved_at is kept as the raw string and is not parsed as a date here.
        8 -> approvedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("approvedAt",
            "approved_at", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name so the reader lands on the next key.
          // Extra keys are therefore ignored rather than failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so the first missing required field is the one reported. For
    // example, {"id":"a"} fails on entity_id.
    return OIDCApprovalEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
        approvalToken = approvalToken ?: throw Util.missingProperty("approvalToken",
            "approval_token", reader),
        offerLevel = offerLevel ?: throw Util.missingProperty("offerLevel", "offer_level", reader),
        onboardingStatus = onboardingStatus ?: throw Util.missingProperty("onboardingStatus",
            "onboarding_status", reader),
        offer = offer,
        consumer = consumer ?: throw Util.missingProperty("consumer", "consumer", reader),
        dispute = dispute,
        approvedAt = approvedAt ?: throw Util.missingProperty("approvedAt", "approved_at", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OIDCApprovalEntity?) {
    // Nullable input must be handled by a nullSafe() wrapper, not by this adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("approval_token")
    stringAdapter.toJson(writer, value.approvalToken)
    writer.name("offer_level")
    intAdapter.toJson(writer, value.offerLevel)
    writer.name("onboarding_status")
    stringAdapter.toJson(writer, value.onboardingStatus)
    // offer and dispute keys are written even when their values are null. Whether such a pair
    // appears in the output is left to the writer's null setting.
    writer.name("offer")
    nullableOfferTransactionDetailEntityAdapter.toJson(writer, value.offer)
    writer.name("consumer")
    oIDCApprovalConsumerEntityAdapter.toJson(writer, value.consumer)
    writer.name("dispute")
    nullableDisputeEntityAdapter.toJson(writer, value.dispute)
    writer.name("approved_at")
    stringAdapter.toJson(writer, value.approvedAt)
    writer.endObject()
  }
}
