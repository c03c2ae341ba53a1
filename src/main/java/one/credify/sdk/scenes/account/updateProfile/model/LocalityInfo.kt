/*
 * Adapts a Locality for AppSpinner: both id and label are its displayName, so two localities with
 * the same name share an id, and data returns the Locality itself.
 */
package one.credify.sdk.scenes.account.updateProfile.model

import one.credify.sdk.core.model.Locality
import one.credify.sdk.widget.AppSpinner

class LocalityInfo(val locality: Locality) : AppSpinner.SpinnerItemInfo() {

    override val id: String
        get() = locality.displayName

    override val displayName: String
        get() = locality.displayName

    override val data: Any
        get() = locality

}
