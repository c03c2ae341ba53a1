/*
 * Maps each product category to a fixed string value; most values are hyphenated names, while
 * traditional, cbcc, consumer and merchant are bare words.
 */
package one.credify.sdk.core.model

enum class ProductType(val value: String) {
  INSURANCE("insurance"),
  HEALTH_INSURANCE("health-insurance"),
  AUTO_MOBILE_INSURANCE("automobile-insurance"),
  HOME_INSURANCE("home-insurance"),
  CONSUMER_FINANCING("consumer-financing"),
  CORPORATE_FINANCING("corporate-financing"),
  UNSECURED_LOAN_FINANCING("unsecured-loan"),
  SECURED_LOAN_FINANCING("secured-loan"),
  CREDIT_CARD("credit-card"),
  TRADITIONAL_CREDIT_CARD("traditional"),
  CBCC_CREDIT_CARD("cbcc"),
  BNPL("bnpl"),
  BNPL_CONSUMER("consumer"),
  BNPL_MERCHANT("merchant")
}
