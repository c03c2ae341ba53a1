/*
 * Pairs a KYC status with its identities and finds the first matching identity by source or
 * category.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class KYCStatus(val status: KYCStatusType, val identityList: List<Identity>) : Serializable {

    fun getCredifyIdentity(): Identity? {
        // Scans in list order, so with several matches the earliest wins; an empty list gives
        // null.
        for (item in identityList) {
            if (item.source == Source.CREDIFY_INDIVIDUAL) {
                return item
            }
        }

        return null
    }

    fun getKycIdentity(): Identity? {
        for (item in identityList) {
            if (item.category == Category.KYC) {
                return item
            }
        }

        return null
    }
}
