/*
 * Bound mutable property reference on an UpdateProfileFragment whose getter and setter go straight
 * to the fragment's mUpdateScopeTypeList.
 */
package one.credify.sdk.scenes.account.updateProfile

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class MIsAddressScopeVisibleReference(fragment: UpdateProfileFragment) : MutablePropertyReference0Impl(fragment, UpdateProfileFragment::class.java, "mUpdateScopeTypeList", "getMUpdateScopeTypeList()Ljava/util/List;", 0) {
    override fun get(): Any? {
        return (this.receiver as UpdateProfileFragment).mUpdateScopeTypeList
    }

    /**
     * The cast does not check the list's elements, and a value that is not a List throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateProfileFragment).mUpdateScopeTypeList = value as List<UpdateProfileFragment.SupportedScopeType>
    }

}
