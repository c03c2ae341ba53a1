package one.credify.sdk.api.impl

import android.content.Context
import one.credify.sdk.CredifySDK
import one.credify.sdk.SharedObject
import one.credify.sdk.api.PassportApi
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.util.ValidationUtil
import one.credify.sdk.scenes.passport.PassportActivity

class PassportApiImpl : PassportApi {

    override fun showPassport(
        context: Context,
        userProfile: UserProfile,
        pushClaimCallback: CredifySDK.PushClaimCallback,
        callback: CredifySDK.PassportPageCallback
    ) {
        // The page opens only when validation passes; on failure nothing is stored and no activity
        // starts.
        if (ValidationUtil.showErrorIfShowPassportPageFails(context, userProfile)) {
            // State and callbacks must be set before the activity starts, since the activity reads
            // them from the shared SharedObject.
            SharedObject.getInstance().apply {
                this.user = userProfile
                sdk.pushClaimCallback = pushClaimCallback
                sdk.passportPageCallback = callback
            }
            PassportActivity.showPassport(context)
        }
    }

    override fun showServiceInstance(
        context: Context,
        userProfile: UserProfile,
        productTypeList: List<ProductType>,
        callback: CredifySDK.PageCallback
    ) {
        // Same guard as the passport page: invalid input leaves SharedObject untouched and shows
        // nothing.
        if (ValidationUtil.showErrorIfShowServiceInstancePageFails(context, userProfile)) {
            SharedObject.getInstance().apply {
                this.user = userProfile
                // The product type list is kept as given; an empty list is passed through
                // unchanged.
                this.productTypes = productTypeList
                sdk.serviceInstancePageCallback = callback
            }
            PassportActivity.showServiceInstance(context)
        }
    }
}
