/*
 * Converts OfferEntity to and from a JSON object with seven keys, mapping snake_case keys such as
 * evaluation_result, conditions and provider_id onto the entity's properties. Reading matches each
 * key to an index in a fixed option table and passes its value to a per-type adapter that is
 * resolved from the Moshi instance at construction. The entity is built only after the object is
 * closed. Every field is required and non-null: a JSON null fails as soon as it is read, and a
 * missing key fails after the whole object is consumed. Writing emits all seven keys in the same
 * order as the option table.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OfferEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferEntity>() {
  /**
   * The position of each name here is the branch number used in fromJson's when (id is 0, provider
   * is 6), so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "campaign", "code",
      "evaluation_result", "conditions",
      "provider_id", "provider")

  /**
   * This one String adapter is shared by id, code and provider_id in both directions.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val offerCampaignEntityAdapter: JsonAdapter<OfferCampaignEntity> =
      moshi.adapter(OfferCampaignEntity::class.java, emptySet(), "campaign")

  private val evaluationResultEntityAdapter: JsonAdapter<EvaluationResultEntity> =
      moshi.adapter(EvaluationResultEntity::class.java, emptySet(), "evaluationResult")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi can resolve an element
   * adapter for OfferConditionEntity, not just a raw List.
   */
  private val listOfNullableOfferConditionEntityAdapter:
      JsonAdapter<List<OfferConditionEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OfferConditionEntity::class.java), emptySet(), "conditionList")

  private val providerEntityAdapter: JsonAdapter<ProviderEntity> =
      moshi.adapter(ProviderEntity::class.java, emptySet(), "provider")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OfferEntity").append(')') }

  /**
   * A null local means the key has not been seen yet; if a key appears twice, the later value
   * overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): OfferEntity {
    var id: String? = null
    var campaign: OfferCampaignEntity? = null
    var code: String? = null
    var evaluationResult: EvaluationResultEntity? = null
    var conditionList: List<OfferConditionEntity>? = null
    var providerId: String? = null
    var provider: ProviderEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected immediately instead of being treated as absent; for example,
        // "id": null throws unexpectedNull naming both the property and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> campaign = offerCampaignEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("campaign", "campaign", reader)
        2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        3 -> evaluationResult = evaluationResultEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("evaluationResult", "evaluation_result", reader)
        4 -> conditionList = listOfNullableOfferConditionEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conditionList", "conditions", reader)
        5 -> providerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerId",
            "provider_id", reader)
        6 -> provider = providerEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("provider", "provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the whole value, including any nested object or array,
          // leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before validation, so missing keys are reported only after every key
    // has been read.
    reader.endObject()
    // Any key that was never seen throws here; for example, an object that lacks "provider" fails
    // even if the other six keys are valid.
    return OfferEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        evaluationResult = evaluationResult ?: throw Util.missingProperty("evaluationResult",
            "evaluation_result", reader),
        conditionList = conditionList ?: throw Util.missingProperty("conditionList", "conditions",
            reader),
        providerId = providerId ?: throw Util.missingProperty("providerId", "provider_id", reader),
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader)
    )
  }

  /**
   * A null value is rejected, so writing a nullable OfferEntity requires the nullSafe wrapper.
   */
  public override fun toJson(writer: JsonWriter, value: OfferEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("campaign")
    offerCampaignEntityAdapter.toJson(writer, value.campaign)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("evaluation_result")
    evaluationResultEntityAdapter.toJson(writer, value.evaluationResult)
    writer.name("conditions")
    listOfNullableOfferConditionEntityAdapter.toJson(writer, value.conditionList)
    writer.name("provider_id")
    stringAdapter.toJson(writer, value.providerId)
    writer.name("provider")
    providerEntityAdapter.toJson(writer, value.provider)
    writer.endObject()
  }
}
