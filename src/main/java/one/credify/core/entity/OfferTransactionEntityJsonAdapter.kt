/*
 * Converts OfferTransactionEntity to and from a JSON object with the keys entity_id, offer,
 * approval and dispute, using Moshi. Each property is handled by a child adapter that is fetched
 * from the Moshi instance once, at construction. fromJson scans the keys and stores each value in
 * a local nullable variable, then builds the entity only after the object has closed. toJson
 * writes all four keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfferTransactionEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferTransactionEntity>() {
  /**
   * selectName returns a position in this list, so the branches 0 to 3 in fromJson rely on this
   * exact order; reordering the names without changing the branches would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "offer", "approval",
      "dispute")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityId")

  private val offerTransactionDetailEntityAdapter: JsonAdapter<OfferTransactionDetailEntity> =
      moshi.adapter(OfferTransactionDetailEntity::class.java, emptySet(), "offer")

  private val offerApprovalEntityAdapter: JsonAdapter<OfferApprovalEntity> =
      moshi.adapter(OfferApprovalEntity::class.java, emptySet(), "approval")

  /**
   * This adapter is typed as nullable, and dispute is the only property whose null result is
   * stored rather than rejected.
   */
  private val nullableDisputeEntityAdapter: JsonAdapter<DisputeEntity?> =
      moshi.adapter(DisputeEntity::class.java, emptySet(), "dispute")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("OfferTransactionEntity").append(')') }

  public override fun fromJson(reader: JsonReader): OfferTransactionEntity {
    var entityId: String? = null
    var offer: OfferTransactionDetailEntity? = null
    var approval: OfferApprovalEntity? = null
    var dispute: DisputeEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, and a name not in options gives -1.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here straight away, while a key that is absent fails after
        // the loop with missingProperty.
        0 -> entityId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entityId", "entity_id", reader)
        1 -> offer = offerTransactionDetailEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("offer", "offer", reader)
        2 -> approval = offerApprovalEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("approval", "approval", reader)
        // A dispute that is absent and one that is null both leave dispute as null.
        3 -> dispute = nullableDisputeEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required properties are checked here, after the whole object has been read, so an
    // unknown key that comes later is still skipped first.
    return OfferTransactionEntity(
        entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
        offer = offer ?: throw Util.missingProperty("offer", "offer", reader),
        approval = approval ?: throw Util.missingProperty("approval", "approval", reader),
        dispute = dispute
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OfferTransactionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("offer")
    offerTransactionDetailEntityAdapter.toJson(writer, value_.offer)
    writer.name("approval")
    offerApprovalEntityAdapter.toJson(writer, value_.approval)
    writer.name("dispute")
    // The dispute key is written even when its value is null; whether it shows up in the output
    // then depends on the writer's serializeNulls setting.
    nullableDisputeEntityAdapter.toJson(writer, value_.dispute)
    writer.endObject()
  }
}
