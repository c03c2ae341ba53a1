/*
 * Converts ProductDetailEntity to and from a JSON object for Moshi. At construction it builds a
 * table of the thirteen JSON keys and fetches one delegate adapter per distinct property type from
 * the given Moshi instance. fromJson matches each incoming key against that table by index, parses
 * its value with the matching delegate into a local variable, and builds the entity once the
 * object closes. toJson writes the same thirteen keys in the same order. The key order in options,
 * the numbered branches in fromJson and the constructor argument order must all stay aligned.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import one.credify.core.entity.InsurancePackageEntity

class ProductDetailEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDetailEntity>() {
  /**
   * selectName returns a position in this list, so reordering or inserting a key means renumbering
   * the branches in fromJson. Keys are matched exactly, including the camelCase policyUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("packages", "available_terms",
      "consumer_disbursement_requirements", "description", "title", "down_payment", "duration",
      "max_apr_percent", "max_loan_amount", "min_apr_percent", "min_loan_amount", "policyUrl",
      "provider_disbursement_requirements")

  private val nullableListOfInsurancePackageEntityAdapter:
      JsonAdapter<List<InsurancePackageEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InsurancePackageEntity::class.java),
      emptySet(), "packages")

  private val nullableListOfAvailableTermsEntityAdapter: JsonAdapter<List<AvailableTermsEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AvailableTermsEntity::class.java),
      emptySet(), "availableTerms")

  /**
   * A single List<String> adapter serves both the consumer and provider disbursement requirement
   * lists.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "consumerDisbursementRequirements")

  /**
   * A single String adapter serves description, title, both APR percents and policyUrl. The APR
   * values stay text and are never parsed as numbers here.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableDownPaymentEntityAdapter: JsonAdapter<DownPaymentEntity?> =
      moshi.adapter(DownPaymentEntity::class.java, emptySet(), "downPayment")

  private val nullableDurationEntityAdapter: JsonAdapter<DurationEntity?> =
      moshi.adapter(DurationEntity::class.java, emptySet(), "duration")

  /**
   * Shared by maxLoanAmount and minLoanAmount, since both are FiatCurrencyEntity.
   */
  private val nullableFiatCurrencyEntityAdapter: JsonAdapter<FiatCurrencyEntity?> =
      moshi.adapter(FiatCurrencyEntity::class.java, emptySet(), "maxLoanAmount")

  override fun toString(): String = StringBuilder(41).apply {
      append("GeneratedJsonAdapter(").append("ProductDetailEntity").append(')')
      }.toString()

  /**
   * Every local starts as null, so a key absent from the JSON leaves that property null. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ProductDetailEntity {
    var packages_: List<InsurancePackageEntity>? = null
    var availableTerms_: List<AvailableTermsEntity>? = null
    var consumerDisbursementRequirements_: List<String>? = null
    var description_: String? = null
    var title_: String? = null
    var downPayment_: DownPaymentEntity? = null
    var duration_: DurationEntity? = null
    var maxAprPercent_: String? = null
    var maxLoanAmount_: FiatCurrencyEntity? = null
    var minAprPercent_: String? = null
    var minLoanAmount_: FiatCurrencyEntity? = null
    var policyUrl_: String? = null
    var providerDisbursementRequirements_: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 when the key is not in the table.
      when (reader.selectName(options)) {
        0 -> packages_ = nullableListOfInsurancePackageEntityAdapter.fromJson(reader)
        1 -> availableTerms_ = nullableListOfAvailableTermsEntityAdapter.fromJson(reader)
        2 -> consumerDisbursementRequirements_ = nullableListOfStringAdapter.fromJson(reader)
        3 -> description_ = nullableStringAdapter.fromJson(reader)
        4 -> title_ = nullableStringAdapter.fromJson(reader)
        5 -> downPayment_ = nullableDownPaymentEntityAdapter.fromJson(reader)
        6 -> duration_ = nullableDurationEntityAdapter.fromJson(reader)
        7 -> maxAprPercent_ = nullableStringAdapter.fromJson(reader)
        8 -> maxLoanAmount_ = nullableFiatCurrencyEntityAdapter.fromJson(reader)
        9 -> minAprPercent_ = nullableStringAdapter.fromJson(reader)
        10 -> minLoanAmount_ = nullableFiatCurrencyEntityAdapter.fromJson(reader)
        11 -> policyUrl_ = nullableStringAdapter.fromJson(reader)
        12 -> providerDisbursementRequirements_ = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the next
          // loop pass starts at the following key.
          reader.skipValue()
        }
      }
    }
    // Reached only after hasNext reports no more keys; endObject then consumes the closing brace.
    reader.endObject()
    // Arguments are positional and must follow the declaration order of ProductDetailEntity's
    // constructor.
    return ProductDetailEntity(
        packages_,
        availableTerms_,
        consumerDisbursementRequirements_,
        description_,
        title_,
        downPayment_,
        duration_,
        maxAprPercent_,
        maxLoanAmount_,
        minAprPercent_,
        minLoanAmount_,
        policyUrl_,
        providerDisbursementRequirements_
    )
  }

  /**
   * Writes all thirteen keys in the fixed options order, whatever each property holds. A null
   * entity is rejected rather than written.
   */
  override fun toJson(writer: JsonWriter, value_: ProductDetailEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // JsonWriter requires exactly one value after each name call, so every name is immediately
    // followed by one delegate toJson call.
    writer.name("packages")
    nullableListOfInsurancePackageEntityAdapter.toJson(writer, value_.packages)
    writer.name("available_terms")
    nullableListOfAvailableTermsEntityAdapter.toJson(writer, value_.availableTerms)
    writer.name("consumer_disbursement_requirements")
    nullableListOfStringAdapter.toJson(writer, value_.consumerDisbursementRequirements)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("down_payment")
    nullableDownPaymentEntityAdapter.toJson(writer, value_.downPayment)
    writer.name("duration")
    nullableDurationEntityAdapter.toJson(writer, value_.duration)
    writer.name("max_apr_percent")
    nullableStringAdapter.toJson(writer, value_.maxAprPercent)
    writer.name("max_loan_amount")
    nullableFiatCurrencyEntityAdapter.toJson(writer, value_.maxLoanAmount)
    writer.name("min_apr_percent")
    nullableStringAdapter.toJson(writer, value_.minAprPercent)
    writer.name("min_loan_amount")
    nullableFiatCurrencyEntityAdapter.toJson(writer, value_.minLoanAmount)
    // Written camelCase to match the key that fromJson and the entity's annotation expect.
    writer.name("policyUrl")
    nullableStringAdapter.toJson(writer, value_.policyUrl)
    writer.name("provider_disbursement_requirements")
    nullableListOfStringAdapter.toJson(writer, value_.providerDisbursementRequirements)
    // Closes the object opened by beginObject.
    writer.endObject()
  }
}
