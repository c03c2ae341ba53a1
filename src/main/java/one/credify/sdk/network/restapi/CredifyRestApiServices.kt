/*
 * Endpoint paths for the backend, built from shared version prefixes by string templates.
 * CredifyApiServices uses these in its annotations, and CredifyErrorInterceptor compares request
 * paths against LOGIN_URL.
 */
package one.credify.sdk.network.restapi

// backend endpoint
const val CLAIM_PROVIDER_PREFIX = "/v1/claim-providers"
const val ENTITY_PREFIX = "/v1/entity"
/**
 * Expands to /v1/entity/individual.
 */
const val INDIVIDUAL_PREFIX = "${ENTITY_PREFIX}/individual"
const val RECOVERY_PREFIX = "/v1/recovery"
const val REFERRAL_PREFIX = "/v1/referrals"
const val ID_PASS_PREFIX = "/v1/idpass"
/**
 * The interceptor matches request paths exactly against this value, so changing it also changes
 * which 401s skip a token refresh.
 */
const val LOGIN_URL = "$ENTITY_PREFIX/access-token"
const val GET_ACCESS_TOKEN_BY_API_KEY = "/v1/token"
const val CLAIM_PROVIDER_OFFER = "$CLAIM_PROVIDER_PREFIX/offers"
const val ID_PASS_CREATE_ACCOUNT = "$ID_PASS_PREFIX/users"
const val CLAIM_PROVIDER_GET_REFERRAL_LIST = "$REFERRAL_PREFIX/market"
const val CREATE_ACCOUNT_VIA_PROVIDER = "$INDIVIDUAL_PREFIX/with-idp"
const val BNPL_CONNECTED_PROVIDER = "/v1/integration/bnpl-consumers/completed-bnpl-providers"
