/*
 * Empty contract for referral data that declares no members for implementers.
 */
package one.credify.core.data

interface ReferralsRepositoryProtocol {
}
