/*
 * Holds one product's details as read from a JSON object, with every property nullable so that a
 * missing key leaves it null. The two getters give callers a non-null list instead.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.entity.InsurancePackageEntity

/**
 * With generateAdapter = true, Moshi looks up ProductDetailEntityJsonAdapter for this class
 * instead of using reflection. The JSON key policyUrl is camelCase, unlike every other key here.
 */
@JsonClass(generateAdapter = true)
data class ProductDetailEntity(@Json(name = "packages") val packages: List<InsurancePackageEntity>?, @Json(name = "available_terms") val availableTerms: List<AvailableTermsEntity>?, @Json(name = "consumer_disbursement_requirements") val consumerDisbursementRequirements: List<String>?, @Json(name = "description") val description: String?, @Json(name = "title") val title: String?, @Json(name = "down_payment") val downPayment: DownPaymentEntity?, @Json(name = "duration") val duration: DurationEntity?, @Json(name = "max_apr_percent") val maxAprPercent: String?, @Json(name = "max_loan_amount") val maxLoanAmount: FiatCurrencyEntity?, @Json(name = "min_apr_percent") val minAprPercent: String?, @Json(name = "min_loan_amount") val minLoanAmount: FiatCurrencyEntity?, @Json(name = "policyUrl") val policyUrl: String?, @Json(name = "provider_disbursement_requirements") val providerDisbursementRequirements: List<String>?) {

    /**
     * Returns an empty list when packages is null, so callers can iterate without a null check. An
     * empty JSON array also gives an empty list.
     */
    fun getPackageList(): List<InsurancePackageEntity> {
        return packages?:emptyList()
    }

    /**
     * Same null-to-empty rule as getPackageList, applied to availableTerms.
     */
    fun getAvailableTermList(): List<AvailableTermsEntity> {
        return availableTerms?:emptyList()
    }
}
