/*
 * Converts OfferEntity to and from JSON with Moshi, delegating each field to a nested adapter
 * obtained once from the Moshi instance at construction. fromJson streams the object's keys,
 * matching them against a fixed name table and holding each decoded value in a local until the
 * object closes. It then builds the entity or throws, naming the first absent property. toJson
 * writes the seven keys back in a fixed order under the same JSON names.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class OfferEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferEntity>() {
  /**
   * Key order here fixes the indices that selectName returns, so the when branches in fromJson
   * must stay in step with it; for example "code" maps to 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "campaign", "code",
      "evaluation_result", "conditions", "provider_id", "provider")

  /**
   * One String adapter serves id, code and provider_id alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val offerCampaignEntityAdapter: JsonAdapter<OfferCampaignEntity> =
      moshi.adapter(OfferCampaignEntity::class.java, emptySet(), "campaign")

  private val evaluationResultEntityAdapter: JsonAdapter<EvaluationResultEntity> =
      moshi.adapter(EvaluationResultEntity::class.java, emptySet(), "evaluationResult")

  private val listOfNullableOfferConditionEntityAdapter:
      JsonAdapter<List<OfferConditionEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OfferConditionEntity::class.java),
      emptySet(), "conditionList")

  private val providerEntityAdapter: JsonAdapter<ProviderEntity> =
      moshi.adapter(ProviderEntity::class.java, emptySet(), "provider")

  /**
   * Yields "GeneratedJsonAdapter(OfferEntity)", whose 21 + 11 + 1 = 33 characters match the
   * initial builder capacity.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OfferEntity").append(')') }

  override fun fromJson(reader: JsonReader): OfferEntity {
    // Locals start null so that, after the loop, a null still means the key never appeared.
    var id: String? = null
    var campaign: OfferCampaignEntity? = null
    var code: String? = null
    var evaluationResult: EvaluationResultEntity? = null
    var conditionList: List<OfferConditionEntity>? = null
    var providerId: String? = null
    var provider: ProviderEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins; an explicit JSON
      // null for any known key throws unexpectedNull at once rather than waiting for the end.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> campaign = offerCampaignEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("campaign", "campaign", reader)
        2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        3 -> evaluationResult = evaluationResultEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("evaluationResult", "evaluation_result", reader)
        4 -> conditionList = listOfNullableOfferConditionEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("conditionList", "conditions", reader)
        5 -> providerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerId",
            "provider_id", reader)
        6 -> provider = providerEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("provider", "provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their whole value, nested objects or arrays
          // included, so extra fields do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in the order written, so with {"id":"a"} alone the error names
    // campaign, the first missing property.
    return OfferEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        evaluationResult = evaluationResult ?: throw
            Util.missingProperty("evaluationResult", "evaluation_result", reader),
        conditionList = conditionList ?: throw Util.missingProperty("conditionList", "conditions",
            reader),
        providerId = providerId ?: throw Util.missingProperty("providerId", "provider_id", reader),
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader)
    )
  }

  /**
   * A null entity throws instead of writing JSON null; callers needing that must wrap the adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: OfferEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("campaign")
    offerCampaignEntityAdapter.toJson(writer, value_.campaign)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("evaluation_result")
    evaluationResultEntityAdapter.toJson(writer, value_.evaluationResult)
    writer.name("conditions")
    listOfNullableOfferConditionEntityAdapter.toJson(writer, value_.conditionList)
    writer.name("provider_id")
    stringAdapter.toJson(writer, value_.providerId)
    writer.name("provider")
    providerEntityAdapter.toJson(writer, value_.provider)
    writer.endObject()
  }
}
