/*
 * Declares the update-profile screen's contract. The Presenter holds the form state: identity,
 * offer, profile, chosen location and date of birth. It also takes the region, locality and update
 * requests, while the View receives their results. Both interfaces extend the
 * checking-verification contract, so its view and presenter members come along.
 */
package one.credify.sdk.scenes.account.updateProfile

import java.util.Date

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Country
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.Region
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.scenes.base.BaseContract
import one.credify.sdk.scenes.base.CheckingVerificationContract

class UpdateProfileContract {
    interface View: CheckingVerificationContract.View {
        fun onGetRegionListResult(countryCode: String, regionList: List<Region>)
        fun onGetLocalityListResult(regionId: String, localityList: List<Locality>)
        fun onUpdateProfileSuccess()
        fun onUpdateProfileFailed(error: CredifyError?)
    }

    interface Presenter<T: BaseContract.View>: CheckingVerificationContract.Presenter<T>{
        val credifyId: String?
        val password: String?
        val selectedOffer: OfferDetail?
        val useProfile: UserProfile?
        var selectedDOB: Date?
        val selectedCountry: Country
        /**
         * Region and locality are nullable and can be reassigned, while the country is a non-null
         * read-only value.
         */
        var selectedRegion: Region?
        var selectedLocality: Locality?
        var lastInputtedDOB: String
        /**
         * DobClickListener uses this pattern both to parse the typed date and to format the picked
         * one.
         */
        val dobFormatDate: String


        fun getRegionList(countryCode: String)
        fun getLocalityList(countryCode: String, regionCode: String)
        fun updateProfile(
            updateScopeTypeList: List<UpdateProfileFragment.SupportedScopeType>,
            fullName: String?,
            dob: Date?,
            gender: String?,
            email: String?,
            country: Country?,
            region: Region?,
            locality: Locality?,
            address: String?
        )
        fun formatDOB(date: Date, pattern: String): String

        fun formatDOB(oldText: String, newText: String, separator: String, pattern: String): String

        /**
         * DobClickListener treats a null return as "no usable date" and then opens the picker at
         * the current year minus 18.
         */
        fun parseDOB(dateStr: String, pattern: String): Date?
    }
}
