/*
 * Shows a form for replacing the user's phone number. The current Phone arrives as a serialized
 * argument read in getInputData, and the shown country code follows a CountryCodePicker dialog.
 * Tapping send validates the input locally, then hands a new unverified Phone to the presenter.
 * The presenter's callbacks either open the verification screen with the old and new numbers or
 * show the error.
 */
package one.credify.sdk.scenes.account.changePhoneNumber

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker

import one.credify.common.ui.custom.HeaderBarView
import one.credify.sdk.SharedObject
import one.credify.sdk.R
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.extension.formatCountryCode
import one.credify.sdk.core.extension.formatPhoneNumber
import one.credify.sdk.core.model.Phone
import one.credify.sdk.scenes.account.verifyCode.VerifyCodeFragment
import one.credify.sdk.scenes.base.SDKMVPBaseFragment

class ChangePhoneNumberFragment : SDKMVPBaseFragment<ChangePhoneNumberContract.View,
        ChangePhoneNumberContract.Presenter>(), ChangePhoneNumberContract.View {

    /**
     * The number being replaced; set only by getInputData from the PHONE argument and later passed
     * to the verification screen with the new one.
     */
    private lateinit var mPhone: Phone
    /**
     * Each getter looks the view up again on every access, so it yields null before the view
     * exists or after it is destroyed.
     */
    private val hbvHeaderBar: HeaderBarView? get() = view?.findViewById(R.id.hbvHeaderBar)
    private val ccpPicker: CountryCodePicker? get() = view?.findViewById(R.id.ccpPicker)
    private val tvCountryCode: TextView? get() = view?.findViewById(R.id.tvCountryCode)
    private val tilPhoneNumber: TextInputLayout? get() = view?.findViewById(R.id.tilPhoneNumber)
    private val etPhoneNumber: EditText? get() = view?.findViewById(R.id.etPhoneNumber)
    private val btnSendCode: Button? get() = view?.findViewById(R.id.btnSendCode)

    companion object {
        fun create(phone: Phone): ChangePhoneNumberFragment {
            val args = Bundle().apply {
                putSerializable("PHONE", phone)
            }

            return ChangePhoneNumberFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Built lazily on first use and given the fragment's disposables, so the subscriptions it
     * makes are collected in the same container.
     */
    override val mPresenter: ChangePhoneNumberContract.Presenter by lazy {
        ChangePhoneNumberPresenter(
            SharedObject.instance.sdk.phoneNumberUseCase,
            disposables
        )
    }

    override val mView: ChangePhoneNumberContract.View
        get() = this

    override fun getLayout(): Int = R.layout.credify_sdk_fragment_change_phone_number

    /**
     * Closes the screen when there are no arguments or the PHONE entry is not a Phone; in that
     * case mPhone stays unset.
     */
    override fun getInputData(data: Bundle?) {
        if (data == null) {
            backScreen()
            return
        }

        (data.getSerializable("PHONE") as? Phone)?.let {
            mPhone = it
        } ?: run {
            backScreen()
            return
        }
    }

    override fun setupView() {
        initHeaderBarView(hbvHeaderBar)

        ccpPicker?.run {
            setOnCountryChangeListener(object : CountryCodePicker.OnCountryChangeListener {
                // Keeps the visible code in step with the picker; the literal +84 is used when the
                // picker reports no code.
                override fun onCountrySelected() {
                    tvCountryCode?.text = (selectedCountryCode?.formatCountryCode()
                            ?: "+84")
                }
            })
        }

        tvCountryCode?.run {
            setOnClickListener {
                ccpPicker?.launchCountrySelectionDialog()
            }
            text = ccpPicker?.defaultCountryCode?.formatCountryCode() ?: "+84"
        }

        btnSendCode?.run {
            setOnClickListener {
                // The views are null once the view is destroyed; the click is then
                // ignored.
                val tilPhoneNumber = tilPhoneNumber ?: return@setOnClickListener
                val etPhoneNumber = etPhoneNumber ?: return@setOnClickListener
                val tvCountryCode = tvCountryCode ?: return@setOnClickListener

                // Validation also writes the error message into the input layout, so it runs
                // before anything is sent.
                val isValid = isValid(tilPhoneNumber, etPhoneNumber, mPresenter)

                if (isValid) {
                    // The country code is read from the text view, not the picker, so it matches
                    // what the user sees.
                    mPresenter.updatePhoneNumber(
                        Phone(
                            phoneNumber = etPhoneNumber.text.toString().formatPhoneNumber(),
                            countryCode = tvCountryCode.text.toString().formatCountryCode(),
                            verified = false
                        )
                    )
                }
            }
        }
    }

    override fun onUpdatePhoneNumberSuccess(phone: Phone) {
        Log.d(CLASS_NAME, "Sent code to verify phone")
        nextScreen(
            VerifyCodeFragment.createForUpdatingPhoneNumber(mPhone, phone),
            isReplace = true,
            isAdd = false,
            isReset = true
        )
    }

    override fun onUpdatePhoneNumberFailed(error: CredifyError?) {
        showError(error)
    }

    /**
     * Checks are ordered: empty trimmed input, e.g. three spaces, gives the first message;
     * otherwise the presenter's rule decides; on success the error display is switched off.
     */
    private fun isValid(
        tilPhoneNumber: TextInputLayout,
        etPhoneNumber: EditText,
        presenter: ChangePhoneNumberContract.Presenter
    ): Boolean {
        var isValid = true
        val phoneNumber = etPhoneNumber.text.toString().trim()

        if (phoneNumber.isEmpty()) {
            tilPhoneNumber.error = "Please input phone number"
            isValid = false
        } else if (!presenter.isValidPhoneNumber(phoneNumber)) {
            tilPhoneNumber.error = "Invalid phone number"
            isValid = false
        } else {
            tilPhoneNumber.isErrorEnabled = false
        }

        return isValid
    }
}
