/*
 * Repository holding the shared network client service; it defines no referral operations.
 */
package one.credify.core.data

import one.credify.core.network.restapi.NetworkClient

class ReferralsRepository: ReferralsRepositoryProtocol {
    private val credifyApiServices = NetworkClient.credifyApiService
}
