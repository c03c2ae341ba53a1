/*
 * Declares the two entry points that open the passport page and the service-instance page for a
 * user; each page reports back only through the callback it is given.
 */
package one.credify.sdk.api

import android.content.Context
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.UserProfile

interface PassportApi {
    fun showPassport(
        context: Context,
        userProfile: UserProfile,
        pushClaimCallback: CredifySDK.PushClaimCallback,
        callback: CredifySDK.PassportPageCallback
    )

    fun showServiceInstance(
        context: Context,
        userProfile: UserProfile,
        productTypeList: List<ProductType>,
        callback: CredifySDK.PageCallback
    )
}
