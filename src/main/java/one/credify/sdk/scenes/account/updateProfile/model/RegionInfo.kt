/*
 * Adapts a Region for AppSpinner, keyed by its code, labelled by its displayName, with the Region
 * itself returned as data.
 */
package one.credify.sdk.scenes.account.updateProfile.model

import one.credify.sdk.core.model.Region
import one.credify.sdk.widget.AppSpinner

class RegionInfo(val region: Region) : AppSpinner.SpinnerItemInfo() {

    override val id: String
        get() = region.code

    override val displayName: String
        get() = region.displayName

    override val data: Any
        get() = region

}
