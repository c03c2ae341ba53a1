/*
 * Shows a form for the profile, email and address details an offer still needs, checks the input
 * and hands it to the presenter, then opens either a verification screen or the offer detail. The
 * companion's create stores the requested scope names in the arguments, getInputData turns them
 * back into SupportedScopeType values and loads the offer, profile, id and password from the
 * presenter, and setupView shows only the matching sections and wires up the date-of-birth
 * formatting, the region-to-locality lists and the Next button. The presenter holds the shared
 * selection state (country, region, locality, DOB format and last DOB text). After a successful
 * update, onUpdateProfileSuccess asks the presenter to check verification, and
 * onCheckVerificationResult picks the next screen.
 */
package one.credify.sdk.scenes.account.updateProfile

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import one.credify.common.ui.custom.HeaderBarView
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Country
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.Region
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.model.VerificationInfo
import one.credify.sdk.scenes.account.updateProfile.model.LocalityInfo
import one.credify.sdk.scenes.account.updateProfile.model.RegionInfo
import one.credify.sdk.scenes.account.verificationInfo.VerificationInfoFragment
import one.credify.sdk.scenes.base.SDKBaseFragment
import one.credify.sdk.scenes.base.SDKMVPBaseFragment
import one.credify.sdk.scenes.base.view.GenderView
import one.credify.sdk.scenes.offer.detail.OfferDetailFragment
import one.credify.sdk.utils.StringUtil
import one.credify.sdk.widget.AppEditText
import one.credify.sdk.widget.AppMainButton
import one.credify.sdk.widget.AppNormalTextView
import one.credify.sdk.widget.AppSmallTextView
import one.credify.sdk.widget.AppSpinner
import one.credify.sdk.widget.DOBEditText
import java.util.Date
import java.util.Locale

/**
 * The fragment is its own TextWatcher, so edits to the date-of-birth field run beforeTextChanged
 * and afterTextChanged below; only etDOB registers it.
 */
class UpdateProfileFragment : SDKMVPBaseFragment<UpdateProfileContract.View, UpdateProfileContract.Presenter<UpdateProfileContract.View>>(),
    UpdateProfileContract.View, TextWatcher {
    /**
     * These four lateinit fields are assigned together in getInputData, and only when all four
     * values exist. onUpdateProfileSuccess reads them, so they must be set before an update can
     * succeed.
     */
    private lateinit var mOffer: Offer
    private lateinit var mUserProfile: UserProfile
    private lateinit var mCredifyId: String
    private lateinit var mPassword: String
    /**
     * Decides which form sections setupView shows, which fields updateProfile reads and checks,
     * and which scopes are sent to the presenter.
     */
    internal lateinit var mUpdateScopeTypeList: List<SupportedScopeType>
    override val mIsHandleBackPressedEnable = true
    /**
     * Set only while afterTextChanged writes formatted text back into etDOB, so the callback that
     * this write triggers returns at once.
     */
    private var mIsFormatting: Boolean = false

    /**
     * These three getters return false while mUpdateScopeTypeList is still unassigned. In that
     * case every section is hidden and nothing is checked or read.
     */
    private val isProfileScopeVisible: Boolean
        get() = if (this::mUpdateScopeTypeList.isInitialized) mUpdateScopeTypeList.contains(SupportedScopeType.PROFILE) else false
    private val isEmailScopeVisible: Boolean
        get() = if (this::mUpdateScopeTypeList.isInitialized) mUpdateScopeTypeList.contains(SupportedScopeType.EMAIL) else false
    private val isAddressScopeVisible: Boolean
        get() = if (this::mUpdateScopeTypeList.isInitialized) mUpdateScopeTypeList.contains(SupportedScopeType.ADDRESS) else false

    /**
     * Built on first access from the shared SDK's account, address and offer use cases, together
     * with this fragment's disposables.
     */
    public override val mPresenter: UpdateProfileContract.Presenter<UpdateProfileContract.View> by lazy {
        UpdateProfilePresenter(
            SharedObject.instance.sdk.accountUseCase,
            SharedObject.instance.sdk.addressUseCase,
            SharedObject.instance.sdk.offerUseCase,
            disposables
        )
    }

    override val mView: UpdateProfileContract.View
        get() = this

    override fun getLayout(): Int {
        return R.layout.credify_sdk_fragment_update_profile
    }

    /**
     * Finishes the whole hosting activity instead of popping this fragment; if the fragment is not
     * attached, activity is null and nothing happens. backScreen sends the presenter's back
     * requests here too.
     */
    override fun onBackPressed() {
        activity?.finish()
    }

    override fun backScreen() {
        onBackPressed()
    }

    override fun getInputData(arguments: Bundle?) {
        // A missing or empty argument list ends setup at once through goBack, and the lateinit
        // fields stay unassigned.
        val stringList =
            arguments?.getStringArrayList(INTENT_UPDATE_SCOPE_TYPE_LIST) ?: listOf()
        if (stringList.isEmpty()) {
            goBack()
            return
        }
        // valueOf throws IllegalArgumentException for a string that is not a constant name; create
        // writes only constant names, such as create(EMAIL, ADDRESS) giving ["EMAIL", "ADDRESS"].
        mUpdateScopeTypeList = stringList.map { SupportedScopeType.valueOf(it) }
        val selectedOffer = mPresenter.selectedOffer
        val offer = selectedOffer?.offer
        val userProfile = selectedOffer?.userProfile
        val credifyId = mPresenter.credifyId
        val password = mPresenter.password
        // If the offer, the profile, the id or the password is missing (an empty id or password
        // counts as missing), the activity is finished and none of the four fields is assigned.
        if (offer == null || userProfile == null || credifyId.isNullOrEmpty() || password.isNullOrEmpty()) {
            backScreen()
            return
        }
        mOffer = offer
        mUserProfile = userProfile
        mCredifyId = credifyId
        mPassword = password
    }

    override fun setupView() {
        val headerBarView: HeaderBarView? = requireView().findViewById(R.id.hbvHeaderBar)
        initHeaderBarView(headerBarView)

        val tvDescription: AppNormalTextView? = requireView().findViewById(R.id.tvDescription)
        tvDescription?.let {
            // When the presenter has no profile or no phone, an empty string fills the
            // description's placeholder; Html.fromHtml renders any markup in the string resource.
            val phone = mPresenter.useProfile?.phone?.toString() ?: ""
            tvDescription.text = Html.fromHtml(
                getString(
                    R.string.credify_sdk_update_profile_description,
                    phone
                )
            )
        }

        setProfileScopeVisibility(isProfileScopeVisible)
        setEmailScopeVisibility(isEmailScopeVisible)
        setAddressScopeVisibility(isAddressScopeVisible)
        if (isProfileScopeVisible) {
            val ivDOB: AppCompatImageView? = requireView().findViewById(R.id.ivDOB)
            ivDOB?.let {
                // The DOB field gets focus before DobClickListener handles the click, so whatever
                // that listener fills in goes to etDOB.
                ivDOB.setOnClickListener {
                    requireView().findViewById<DOBEditText>(R.id.etDOB)?.requestFocus()
                    DobClickListener(this).onClick(it)
                }
                ivDOB.setColorFilter(theme.color.secondaryActive)
            }
            val etDOB: DOBEditText? = requireView().findViewById(R.id.etDOB)
            etDOB?.let {
                val hint = mPresenter.dobFormatDate
                // The hint is the presenter's DOB format in upper case, so a format like
                // dd/MM/yyyy would show as DD/MM/YYYY. The !! throws if dobFormatDate is null.
                etDOB.hint = hint!!.uppercase(Locale.getDefault())
                etDOB.addTextChangedListener(this)
            }
        }
        if (isAddressScopeVisible) {
            val snRegion: AppSpinner? = requireView().findViewById(R.id.snRegion)
            snRegion?.setSpinnerItemSelected { spinnerItemInfo ->
                val region = spinnerItemInfo as RegionInfo
                mPresenter.selectedRegion = region.region
                // Picking a region reloads the locality list; the old selectedLocality is cleared
                // until the user picks again.
                mPresenter.selectedLocality = null
                // Uses the fixed country's code and the picked region's id; the new list arrives
                // in onGetLocalityListResult.
                mPresenter.getLocalityList(mPresenter.selectedCountry.code, region.id)
            }
            val snLocality: AppSpinner? = requireView().findViewById(R.id.snLocality)
            snLocality?.setSpinnerItemSelected { spinnerItemInfo ->
                val locality = spinnerItemInfo as LocalityInfo
                mPresenter.selectedLocality = locality.locality
            }
            val selectedCountry = mPresenter.selectedCountry
            val etCountry: AppEditText? = requireView().findViewById(R.id.etCountry)
            etCountry?.let {
                // The country cannot be edited here: it always comes from
                // mPresenter.selectedCountry, and only its display name is shown.
                etCountry.setEnabled(false)
                etCountry.setText(selectedCountry.displayName)
            }
            // Starts the region list for that country; the spinner is filled later, when
            // onGetRegionListResult delivers the list.
            mPresenter.getRegionList(selectedCountry.code)
        }
        val btnNext: AppMainButton? = requireView().findViewById(R.id.btnNext)
        btnNext?.setOnClickListener {
            updateProfile()
        }
    }

    override fun onGetRegionListResult(countryCode: String, regionList: List<Region>) {
        val snRegion: AppSpinner? = requireView().findViewById(R.id.snRegion)
        // Replaces the spinner's items by wrapping each Region in a RegionInfo, the type the
        // selection listener in setupView casts to.
        snRegion?.setSpinnerItemInfoList(regionList.map { RegionInfo(it) })
    }

    override fun onGetLocalityListResult(regionId: String, localityList: List<Locality>) {
        val snLocality: AppSpinner? = requireView().findViewById(R.id.snLocality)
        snLocality?.setSpinnerItemInfoList(localityList.map { LocalityInfo(it) })
    }

    override fun onUpdateProfileSuccess() {
        // Passes along the four values that getInputData stored; the reply comes back through
        // onCheckVerificationResult or onCheckVerificationFailed.
        mPresenter.checkVerification(mCredifyId, mOffer, mUserProfile, mPassword)
    }

    override fun onUpdateProfileFailed(error: CredifyError?) {
        showError(error)
    }

    override fun onCheckVerificationResult(
        shouldDoVerification: Boolean,
        externalEntityId: String,
        offer: Offer,
        userProfile: UserProfile,
        password: String
    ) {
        // If verification is needed, the verification screen opens with the data the presenter
        // returned; otherwise the offer detail opens with only the password.
        if (shouldDoVerification) {
            // The market access token is wrapped in the HTTP Bearer form "Bearer <token>" before
            // it is handed to the verification screen.
            nextScreen(
                VerificationInfoFragment.create(
                    VerificationInfo(
                        externalEntityId,
                        offer,
                        userProfile,
                        password,
                        "Bearer ${mPresenter.marketAccessToken}"
                    )
                ),
                true,
                false,
                true
            )
        } else {
            nextScreen(OfferDetailFragment.create(password), true, false, true)
        }
    }

    override fun onCheckVerificationFailed(error: CredifyError?) {
        showError(error)
    }

    private fun setProfileScopeVisibility(isVisible: Boolean) {
        // GONE, not INVISIBLE, so fields outside the requested scopes take no space in the layout.
        // The email and address versions below work the same way.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        val tvFullNameTitle: AppSmallTextView? = requireView().findViewById(R.id.tvFullNameTitle)
        tvFullNameTitle?.visibility = visibility
        val etFullName: AppEditText? = requireView().findViewById(R.id.etFullName)
        etFullName?.visibility = visibility
        val tvDOBTitle: AppSmallTextView? = requireView().findViewById(R.id.tvDOBTitle)
        tvDOBTitle?.visibility = visibility
        val rlDOB: RelativeLayout? = requireView().findViewById(R.id.rlDOB)
        rlDOB?.visibility = visibility
        val tvGenderTitle: AppSmallTextView? = requireView().findViewById(R.id.tvGenderTitle)
        tvGenderTitle?.visibility = visibility
        val gvGender: GenderView? = requireView().findViewById(R.id.gvGender)
        gvGender?.visibility = visibility
    }

    private fun setEmailScopeVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        val tvEmailTitle: AppSmallTextView? = requireView().findViewById(R.id.tvEmailTitle)
        tvEmailTitle?.visibility = visibility
        val etEmail: AppEditText? = requireView().findViewById(R.id.etEmail)
        etEmail?.visibility = visibility
    }

    private fun setAddressScopeVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        val tvRegionTitle: AppSmallTextView? = requireView().findViewById(R.id.tvRegionTitle)
        tvRegionTitle?.visibility = visibility
        val snRegion: AppSpinner? = requireView().findViewById(R.id.snRegion)
        snRegion?.visibility = visibility
        val tvLocalityTitle: AppSmallTextView? = requireView().findViewById(R.id.tvLocalityTitle)
        tvLocalityTitle?.visibility = visibility
        val snLocality: AppSpinner? = requireView().findViewById(R.id.snLocality)
        snLocality?.visibility = visibility
        val tvAddressTitle: AppSmallTextView? = requireView().findViewById(R.id.tvAddressTitle)
        tvAddressTitle?.visibility = visibility
        val etAddress: AppEditText? = requireView().findViewById(R.id.etAddress)
        etAddress?.visibility = visibility
        val tvCountryTitle: AppSmallTextView? = requireView().findViewById(R.id.tvCountryTitle)
        tvCountryTitle?.visibility = visibility
        val etCountry: AppEditText? = requireView().findViewById(R.id.etCountry)
        etCountry?.visibility = visibility
    }

    private fun checkValidFullName(fullName: String, tvError: TextView?): Boolean {
        // The empty case is checked first, so a blank name shows the general invalid-field message
        // instead of the first-and-last-name message.
        if (fullName.isEmpty()) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_invalid, getString(R.string.credify_sdk_full_name))
            return false
        }
        // A result below 2 from StringUtil.countWords shows the message asking for a space between
        // first and last name.
        if (StringUtil.countWords(fullName) < 2) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_message_pls_add_space_between_first_and_last_name)
            return false
        }
        tvError?.visibility = View.GONE
        return true

    }

    private fun checkValidDOB(dob: Date?, tvError: TextView?): Boolean {
        if (dob == null) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_invalid, getString(R.string.credify_sdk_day_of_birth))
            return false
        }
        tvError?.visibility = View.GONE
        return true
    }

    private fun checkValidGender(gender: String?, tvError: TextView?): Boolean {
        if (gender == null) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_invalid, getString(R.string.credify_sdk_gender))
            return false
        }
        tvError?.visibility = View.GONE
        return true
    }

    private fun checkValidEmail(email: String, tvError: TextView?): Boolean {
        // Relies on Android's Patterns.EMAIL_ADDRESS regular expression; the whole trimmed string
        // must match.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_invalid, getString(R.string.credify_sdk_email))
            return false
        }
        tvError?.visibility = View.GONE
        return true
    }

    private fun checkValidRegion(region: Region?, tvError: TextView?): Boolean {
        // Region, locality, address and country use the required-field message, while name, DOB,
        // gender and email use the invalid-field message.
        if (region == null) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_required, getString(R.string.credify_sdk_province_city))
            return false
        }
        tvError?.visibility = View.GONE
        return true
    }

    private fun checkValidLocality(locality: Locality?, tvError: TextView?): Boolean {
        if (locality == null) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_required, getString(R.string.credify_sdk_district))
            return false
        }
        tvError?.visibility = View.GONE
        return true
    }

    private fun checkValidAddress(address: String, tvError: TextView?): Boolean {
        if (address.isEmpty()) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_required, getString(R.string.credify_sdk_address))
            return false
        }
        tvError?.visibility = View.GONE
        return true
    }

    private fun checkValidCountry(country: Country?, tvError: TextView?): Boolean {
        if (country == null) {
            tvError?.visibility = View.VISIBLE
            tvError?.text =
                getString(R.string.credify_sdk_field_is_required, getString(R.string.credify_sdk_country))
            return false
        }
        tvError?.visibility = View.GONE
        return true
    }

    private fun updateProfile() {
        // Starts true and is combined with each check. One failed check blocks the update, but the
        // later checks still run.
        var isValid = true

        // Fields outside the requested scopes stay null and are passed to the presenter as null.
        var fullName: String? = null
        var dob: Date? = null
        var gender: String? = null
        var email: String? = null
        var region: Region? = null
        var locality: Locality? = null
        var address: String? = null
        var country: Country? = null

        if (isProfileScopeVisible) {
            val etFullName: AppEditText? = requireView().findViewById(R.id.etFullName)
            fullName = etFullName?.text?.toString()?.trim() ?: ""
            // The check comes before && isValid so that it always runs. For example, after a bad
            // name, the DOB, gender and email checks still show their own errors.
            isValid =
                checkValidFullName(fullName, requireView().findViewById(R.id.tvFullNameError)) && isValid

            val etDOB: DOBEditText? = requireView().findViewById(R.id.etDOB)
            val dobStr = etDOB?.text?.toString() ?: ""
            // The text is parsed with the same format used for the hint. selectedDOB is stored on
            // the presenter even when parsing gives null.
            dob = mPresenter.parseDOB(dobStr, mPresenter.dobFormatDate)
            mPresenter.selectedDOB = dob
            isValid = checkValidDOB(dob, requireView().findViewById(R.id.tvDOBError)) && isValid

            val gvGender: GenderView? = requireView().findViewById(R.id.gvGender)
            // "male" wins if both are checked; with neither checked, or with no GenderView, gender
            // is null and fails its check.
            gender = if (gvGender?.male?.isChecked == true) "male" else if (gvGender?.female?.isChecked == true) "female" else null
            isValid = checkValidGender(gender, requireView().findViewById(R.id.tvGenderError)) && isValid
        }
        if (isEmailScopeVisible) {
            val etEmail: AppEditText? = requireView().findViewById(R.id.etEmail)
            email = etEmail?.text?.toString()?.trim() ?: ""
            isValid = checkValidEmail(email, requireView().findViewById(R.id.tvEmailError)) && isValid
        }
        if (isAddressScopeVisible) {
            // Region and locality come from the spinner selections kept on the presenter. Locality
            // is null again after every region change, until a new one is picked.
            region = mPresenter.selectedRegion
            locality = mPresenter.selectedLocality

            val etAddress: AppEditText? = requireView().findViewById(R.id.etAddress)
            address = etAddress?.text?.toString()?.trim() ?: ""

            country = mPresenter.selectedCountry

            isValid = checkValidRegion(region, requireView().findViewById(R.id.tvRegionError)) && isValid
            isValid = checkValidLocality(locality, requireView().findViewById(R.id.tvLocalityError)) && isValid
            isValid = checkValidAddress(address, requireView().findViewById(R.id.tvAddressError)) && isValid
            isValid = checkValidCountry(country, requireView().findViewById(R.id.tvCountryError)) && isValid
        }

        // The update request goes out only if every visible check passed; its result arrives in
        // onUpdateProfileSuccess or onUpdateProfileFailed.
        if (isValid) {
            mPresenter.updateProfile(
                mUpdateScopeTypeList,
                fullName,
                dob,
                gender,
                email,
                country,
                region,
                locality,
                address
            )
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Keeps the text from before the edit, so formatDOB receives both the previous and the
        // current text. setText inside afterTextChanged also runs this, and it stores the text
        // present at that moment.
        mPresenter.lastInputtedDOB = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Writing the formatted text back triggers this callback again
        if (mIsFormatting) return
        mIsFormatting = true

        val etDOB: DOBEditText? = requireView().findViewById(R.id.etDOB)
        // formatDOB builds the new text from the last and current input, using "/" as the
        // separator and the DOB format. The cursor then moves to the end, and the result becomes
        // the new last input.
        etDOB?.let {
            val formatedText = mPresenter.formatDOB(
                mPresenter.lastInputtedDOB,
                etDOB.text.toString(),
                "/",
                mPresenter.dobFormatDate
            )
            etDOB.setText(formatedText)
            etDOB.setSelection(formatedText.length)
            mPresenter.lastInputtedDOB = formatedText
        }

        // Cleared after writing, so the user's next edit is formatted again.
        mIsFormatting = false
    }

    /**
     * Its constant names are stored in the arguments, and their lowercase forms are passed to
     * hasRequireBasicProfile, so renaming a constant changes both.
     */
    enum class SupportedScopeType {
        PROFILE, EMAIL, ADDRESS
    }

    companion object {
        private const val INTENT_UPDATE_SCOPE_TYPE_LIST = "INTENT_UPDATE_SCOPE_TYPE_LIST"

        /**
         * After the account: this screen with the scopes the selected offer asks for whose claims
         * the user does not hold yet (ClaimUseCase.hasRequireBasicProfile), in the form's order;
         * when there are none, the offer detail at once.
         */
        fun nextScreenForSelectedOffer(): SDKBaseFragment {
            val sdk = SharedObject.instance.sdk
            // values() gives PROFILE, EMAIL, ADDRESS in that order. Each name is lowercased with
            // Locale.ENGLISH, so for example PROFILE is checked as "profile" whatever the device
            // locale is.
            val scopes = SupportedScopeType.values().filter {
                !sdk.claimUseCase.hasRequireBasicProfile(it.name.lowercase(Locale.ENGLISH))
            }
            // If no offer is selected, the offer detail gets an empty password.
            return if (scopes.isEmpty()) OfferDetailFragment.create(SharedObject.instance.selectedOffer?.password.orEmpty())
            else create(*scopes.toTypedArray())
        }

        fun create(vararg types: SupportedScopeType): UpdateProfileFragment {
            val fragment = UpdateProfileFragment()
            val arguments = Bundle()
            // The enum names are stored as strings in an ArrayList, the type putStringArrayList
            // needs, and getInputData reads them back under the same key.
            arguments.putStringArrayList(INTENT_UPDATE_SCOPE_TYPE_LIST, ArrayList(types.map { it.name }))
            fragment.arguments = arguments
            return fragment
        }
    }
}
