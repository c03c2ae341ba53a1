/*
 * Keeps the app's persisted state in the single SharedPreferences file that init opens: onboarding
 * flags, registration drafts, JSON-serialized keys and models, tokens, a locale and a set of
 * identity-error names. Plain values go through the save and getString helpers. Values under
 * EncryptedSharedPrefsKey go through getEncryptionString and saveEncryptionString, which also take
 * the stored application context. Model objects are turned to and from JSON with MoshiAdapters
 * before storage. Every accessor depends on the lateinit fields set in init, so init must run
 * before any other member is touched. Identity errors are also mirrored in memory and reported
 * through hasNotification.
 */
package one.credify.core.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.jakewharton.rxrelay2.BehaviorRelay
import java.security.SecureRandom
import one.credify.core.entity.EncryptionKeyPairEntity
import one.credify.core.entity.PublicKeysEntity
import one.credify.core.entity.SigningKeyPairEntity
import one.credify.core.entity.WalletKeyPairEntity
import one.credify.core.extensions.clearSharedPreference
import one.credify.core.extensions.save
import one.credify.core.extensions.getEncryptionString
import one.credify.core.extensions.saveEncryptionString
import one.credify.core.extensions.saveStringSet
import one.credify.core.extensions.removeValue
import one.credify.core.model.AccountModel
import one.credify.core.model.Fiat
import one.credify.core.model.NameModel
import one.credify.core.model.PhoneModel
import one.credify.core.model.RegistrationStep
import one.credify.core.model.RegistrationType
import one.credify.core.utilities.DeviceHelper
import one.credify.core.utilities.MoshiAdapters

/**
 * Every accessor reads or writes storage directly on each call, so values are never cached across
 * calls, except for userAgent and the identity-error set.
 */
@SuppressLint("ApplySharedPref")
object SharedPrefs {

    /**
     * A BehaviorRelay hands its latest value to each new subscriber. It is fed in init and after
     * every identity-error write with whether any error is currently stored.
     */
    val hasNotification = BehaviorRelay.create<Boolean>()

    var userAgent: String = ""
        get() {
            // An empty in-memory value falls back to the stored entry on each read. The field
            // itself is filled only by the setter, so until userAgent is set in this process,
            // every read goes to SharedPreferences.
            if (field.isEmpty()) {
                return sharedPref.getString(SharedPrefsKey.USER_AGENT.name, null) ?: ""
            }
            return field
        }
        set(value) {
            field = value
            sharedPref.save(SharedPrefsKey.USER_AGENT.name, value)
        }

    /**
     * All four lateinit fields stay unassigned until init, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var sharedPref: SharedPreferences
    private lateinit var encryptedSharedPref: SharedPreferences
    /**
     * An in-memory copy of the stored identity-error set, loaded once in init and written back
     * through saveIdentityError after each change.
     */
    private lateinit var mIdentityErrorSet: MutableSet<String>

    val deviceId: String by lazy {
        ""
    }

    fun init(context: Context, prefsKey: String) {
        // The application context is kept so the singleton does not hold on to whatever
        // shorter-lived context the caller passed.
        this.context = context.applicationContext
        this.sharedPref = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE)
        // Both fields point at the same SharedPreferences instance, so properties that read
        // through either one see the same entries.
        this.encryptedSharedPref = sharedPref
        // Loads the error set before publishing to the relay, because identityErrorList reads
        // mIdentityErrorSet.
        mIdentityErrorSet = loadIdentityError()
        hasNotification.accept(identityErrorList.isNotEmpty())
    }

    fun removeAll() {
        // Only storage is cleared. mIdentityErrorSet and the cached userAgent field keep their
        // in-memory values, and hasNotification is not re-emitted.
        sharedPref.clearSharedPreference()
        encryptedSharedPref.clearSharedPreference()
    }

    /**
     * Each Boolean flag below reads false when its entry has never been written.
     */
    var mnemonicVerified: Boolean
        get() = sharedPref.getBoolean(SharedPrefsKey.MNEMONIC_VERIFIED.name, false)
        set(value) = sharedPref.save(SharedPrefsKey.MNEMONIC_VERIFIED.name, value)

    var kycVerified: Boolean
        get() = sharedPref.getBoolean(SharedPrefsKey.KYC_VERIFIED.name, false)
        set(value) = sharedPref.save(SharedPrefsKey.KYC_VERIFIED.name, value)

    var facebookVerified: Boolean
        get() = sharedPref.getBoolean(SharedPrefsKey.FACEBOOK_VERIFIED.name, false)
        set(value) = sharedPref.save(SharedPrefsKey.FACEBOOK_VERIFIED.name, value)

    var linkedinVerified: Boolean
        get() = sharedPref.getBoolean(SharedPrefsKey.LINKEDIN_VERIFIED.name, false)
        set(value) = sharedPref.save(SharedPrefsKey.LINKEDIN_VERIFIED.name, value)

    var recoveryCodeVerified: Boolean
        get() = sharedPref.getBoolean(SharedPrefsKey.RECOVERY_CODE_VERIFIED.name, false)
        set(value) = sharedPref.save(SharedPrefsKey.RECOVERY_CODE_VERIFIED.name, value)

    var defaultFiat: Fiat
        get() {
            val defaultFiat = sharedPref.getString(SharedPrefsKey.DEFAULT_FIAT.name, null)
            // Stores the enum name and reads it back with valueOf. A missing entry gives USD, and
            // a stored name that matches no Fiat constant makes valueOf throw
            // IllegalArgumentException.
            return if (defaultFiat == null) Fiat.USD else Fiat.valueOf(defaultFiat)
        }
        set(value) = sharedPref.save(SharedPrefsKey.DEFAULT_FIAT.name, value.name)

    var emailConfirmed: Boolean
        get() = sharedPref.getBoolean(SharedPrefsKey.EMAIL_CONFIRMED.name, false)
        set(value) = sharedPref.save(SharedPrefsKey.EMAIL_CONFIRMED.name, value)

    var registrationStep: RegistrationStep?
        get() {
            val value = sharedPref.getString(SharedPrefsKey.REGISTRATION_STEP.name, null)
            // Round-trips through the enum name in the same way as defaultFiat, but a missing
            // entry gives null instead of a default.
            return if (value == null) null else RegistrationStep.valueOf(value)
        }
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_STEP.name, value?.name)

    var registrationType: RegistrationType?
        get() {
            val value = sharedPref.getString(SharedPrefsKey.REGISTRATION_TYPE.name, null)
            return if (value == null) null else RegistrationType.valueOf(value)
        }
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TYPE.name, value?.name)

    var temporaryPhoneNumber: PhoneModel?
        get() {
            // The value is stored as "countryCode-phoneNumber", so "84-901234567" splits into
            // ["84", "901234567"] and the first segment is the one written from countryCode. A
            // missing entry returns null, and a part holding its own hyphen gives more than
            // two pieces and lands in the exception branch.
            val countryCodeAndPhoneNumber =
                sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_PHONE_NUMBER.name, null)?.split(
                    "-"
                ) ?: return null
            // The list has exactly two entries only when neither part contained a hyphen.
            // PhoneModel is built with the second segment first and the first segment second.
            return if (countryCodeAndPhoneNumber.size == 2) PhoneModel(
                countryCodeAndPhoneNumber[1],
                countryCodeAndPhoneNumber[0]
            ) else throw Exception(
                "temporaryPhoneNumber has wrong value"
            )
        }
        set(value) = sharedPref.save(
            SharedPrefsKey.REGISTRATION_TEMPORARY_PHONE_NUMBER.name, if (value == null) null else "${value?.countryCode}-${value?.phoneNumber}"
        )

    var temporaryEmail: String?
        get() = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_EMAIL.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_EMAIL.name, value)

    var temporaryPhoneVerificationCode: String?
        get() = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_PHONE_VERIFICATION_CODE.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_PHONE_VERIFICATION_CODE.name, value)

    var temporaryEmailVerificationCode: String?
        get() = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_EMAIL_VERIFICATION_CODE.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_EMAIL_VERIFICATION_CODE.name, value)

    var temporaryRecoveryCode: String?
        get() = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_RECOVERY_CODE.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_RECOVERY_CODE.name, value)

    var temporaryFacebookAccessToken: String?
        get() = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_FACEBOOK_TOKEN.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_FACEBOOK_TOKEN.name, value)

    var temporaryLinkedinAuthorizationCode: String?
        get() = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_LINKEDIN_TOKEN.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_LINKEDIN_TOKEN.name, value)

    var temporaryOnfidoApplicant: String?
        get() = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_ONFIDO_APPLICANT.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_ONFIDO_APPLICANT.name, value)

    var temporaryNameInfo: NameModel?
        get() {
            val nameModel = sharedPref.getString(SharedPrefsKey.REGISTRATION_TEMPORARY_NAME_INFO.name, null)
            // The elvis return exits the getter with null before fromJson when no JSON is stored.
            return MoshiAdapters.nameModel.fromJson(nameModel ?: return null)
        }
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_NAME_INFO.name, MoshiAdapters.nameModel.toJson(value))

    /**
     * getInt returns a primitive, so a missing entry reads as -1, never null, even though the type
     * is nullable.
     */
    var temporaryId: Int?
        get() = sharedPref.getInt(SharedPrefsKey.REGISTRATION_TEMPORARY_ID.name, -1)
        set(value) = sharedPref.save(SharedPrefsKey.REGISTRATION_TEMPORARY_ID.name, value)

    // transferring tx list
    var transferringTxs: List<TransferCacheItem>?
        get() {
            // The default is an empty string, so a missing entry and a stored empty string both
            // give null without calling the JSON adapter.
            val transferringTxs = sharedPref.getString(SharedPrefsKey.TRANSFER_CACHE_ITEM.name, "")
            return if (transferringTxs.isNullOrEmpty()) null else MoshiAdapters.transferringTxs.fromJson(transferringTxs)
        }
        set(value) = sharedPref.save(SharedPrefsKey.TRANSFER_CACHE_ITEM.name, MoshiAdapters.transferringTxs.toJson(value))

    /**
     * A missing entry reads as an empty string rather than null, and pictureProfile below behaves
     * the same way.
     */
    var kycProcessingId: String?
        get() = sharedPref.getString(SharedPrefsKey.KYC_PROCESSING_ID.name, "")
        set(value) = sharedPref.save(SharedPrefsKey.KYC_PROCESSING_ID.name, value)

    var pictureProfile: String?
        get() = sharedPref.getString(SharedPrefsKey.PICTURE_PROFILE.name, "")
        set(value) = sharedPref.save(SharedPrefsKey.PICTURE_PROFILE.name, value)

    // name using another
    var usingAnotherName: Boolean?
        get() = sharedPref.getBoolean(SharedPrefsKey.USING_ANOTHER_NAME.name, false)
        set(value) = sharedPref.save(SharedPrefsKey.USING_ANOTHER_NAME.name, value)

    /**
     * Like usingAnotherName above, reads false for a missing entry and never returns null despite
     * the nullable type.
     */
    var isUsingEnglishName: Boolean?
    get() = sharedPref.getBoolean(SharedPrefsKey.DISPLAY_ANOTHER_NAME.name, false)
    set(value) = sharedPref.save(SharedPrefsKey.DISPLAY_ANOTHER_NAME.name, value)

    var entityId: String?
        get() = sharedPref.getString(SharedPrefsKey.ENTITY_ID.name, null)
        set(value) = sharedPref.save(SharedPrefsKey.ENTITY_ID.name, value)

    var needToPushStandardCommitment: Boolean
        get() = sharedPref.getBoolean(SharedPrefsKey.NEED_TO_PUSH_STANDARD_COMMITMENT.name, false)
        @Synchronized set(value) = sharedPref.save(SharedPrefsKey.NEED_TO_PUSH_STANDARD_COMMITMENT.name, value)

    //region encrypted
    var mnemonic: String?
        get() = sharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.MNEMONIC.name)
        set(value) = sharedPref.saveEncryptionString(context, EncryptedSharedPrefsKey.MNEMONIC.name, value)

    /**
     * Reads through sharedPref rather than encryptedSharedPref, and since init makes them the same
     * instance, the entry lands in the same file either way.
     */
    var publicKeys: PublicKeysEntity?
        get() {
            val publicKeys = sharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.PUBLIC_KEYS.name)
            return if (publicKeys == null) null else MoshiAdapters.publicKeyEntity.fromJson(publicKeys)
        }
        set(value) = sharedPref.saveEncryptionString(
            context,
            EncryptedSharedPrefsKey.PUBLIC_KEYS.name,
            MoshiAdapters.publicKeyEntity.toJson(value)
        )

    /**
     * On the first read with no stored entry, 64 random bytes are generated, stored as Base64 and
     * returned. Later reads decode the stored string back into the same 64 bytes. After removeAll,
     * the next read creates a different key.
     */
    val realmEncryptionKey: ByteArray
        get() {
            val realmKey = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.REALM_ENCRYPTION_KEY.name)
            return if (realmKey == null) {
                val key = ByteArray(64)
                SecureRandom().nextBytes(key)
                encryptedSharedPref.saveEncryptionString(
                    context,
                    EncryptedSharedPrefsKey.REALM_ENCRYPTION_KEY.name,
                    Base64.encodeToString(key, Base64.DEFAULT)
                )
                key
            } else {
                val key = Base64.decode(realmKey, Base64.DEFAULT)
                key
            }
        }

    /**
     * The signing, encryption and wallet key pairs share one pattern. A missing entry gives null,
     * otherwise the stored string is parsed as JSON by the matching Moshi adapter, and the setter
     * serializes before saving.
     */
    var signingKeyPair: SigningKeyPairEntity?
        get() {
            val signingKeyPair = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.SIGNING_KEYS.name)
            return if (signingKeyPair == null) null else MoshiAdapters.signingKeyPairEntity.fromJson(signingKeyPair)
        }
        set(value) = encryptedSharedPref.saveEncryptionString(
            context,
            EncryptedSharedPrefsKey.SIGNING_KEYS.name,
            MoshiAdapters.signingKeyPairEntity.toJson(value)
        )

    var encryptionKeyPair: EncryptionKeyPairEntity?
        get() {
            val encryptionKeyPair = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.ENCRYPTION_KEY.name)
            return if (encryptionKeyPair == null) null else MoshiAdapters.encryptionKeyPairEntity.fromJson(encryptionKeyPair)
        }
        set(value) = encryptedSharedPref.saveEncryptionString(
            context,
            EncryptedSharedPrefsKey.ENCRYPTION_KEY.name,
            MoshiAdapters.encryptionKeyPairEntity.toJson(value)
        )

    var walletKeyPair: WalletKeyPairEntity?
        get() {
            val walletKeyPair = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.WALLET_KEY.name)
            return if (walletKeyPair == null) null else MoshiAdapters.walletKeyPairEntity.fromJson(walletKeyPair)
        }
        set(value) = encryptedSharedPref.saveEncryptionString(
            context,
            EncryptedSharedPrefsKey.WALLET_KEY.name,
            MoshiAdapters.walletKeyPairEntity.toJson(value)
        )

    /**
     * Each token below is stored as a raw string under its own EncryptedSharedPrefsKey, with no
     * JSON step.
     */
    var accessToken: String?
        get() = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.ACCESS_TOKEN.name)
        set(value) = encryptedSharedPref.saveEncryptionString(context, EncryptedSharedPrefsKey.ACCESS_TOKEN.name, value)

    var apiKeyAccessToken: String?
        get() = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.API_KEY_ACCESS_TOKEN.name)
        set(value) = encryptedSharedPref.saveEncryptionString(context, EncryptedSharedPrefsKey.API_KEY_ACCESS_TOKEN.name, value)

    var marketApiKeyAccessToken: String?
        get() = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.MARKET_API_KEY_ACCESS_TOKEN.name)
        set(value) = encryptedSharedPref.saveEncryptionString(context, EncryptedSharedPrefsKey.MARKET_API_KEY_ACCESS_TOKEN.name, value)

    var pinCode: String?
        get() = encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.PIN_CODE.name)
        set(value) = encryptedSharedPref.saveEncryptionString(context, EncryptedSharedPrefsKey.PIN_CODE.name, value)

    /**
     * Serialized with MoshiAdapters.accountModel, the same as the key pairs, but read and written
     * through sharedPref.
     */
    var account: AccountModel?
        get() {
            val account = sharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.ACCOUNT.name)
            return if (account == null) null else MoshiAdapters.accountModel.fromJson(account)
        }
        set(value) {
            sharedPref.saveEncryptionString(context, EncryptedSharedPrefsKey.ACCOUNT.name, MoshiAdapters.accountModel.toJson(value))
        }

    var firebaseToken: String?
        get() {
            return encryptedSharedPref.getEncryptionString(context, EncryptedSharedPrefsKey.FIREBASE_TOKEN.name)
        }
        set(value) = encryptedSharedPref.saveEncryptionString(context, EncryptedSharedPrefsKey.FIREBASE_TOKEN.name, value)

    private fun loadIdentityError(): MutableSet<String> {
        // The copy lets later add and clear calls change only this set, never the instance
        // SharedPreferences returned. A missing entry or a null result both give an empty mutable
        // set.
        return sharedPref.getStringSet(SharedPrefsKey.ATTACHED_IDENTIFY_ERROR_LIST.name, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
    }

    private fun saveIdentityError() {
        // Writes the whole set and then emits whether it is non-empty. Callers change
        // mIdentityErrorSet before calling this, so storage and the relay reflect the new
        // contents.
        sharedPref.saveStringSet(SharedPrefsKey.ATTACHED_IDENTIFY_ERROR_LIST.name, mIdentityErrorSet)
        hasNotification.accept(identityErrorList.isNotEmpty())
    }

    /**
     * Each read returns a new list snapshot, so callers cannot alter mIdentityErrorSet through it.
     */
    val identityErrorList: List<String>
        get() {
            return mIdentityErrorSet.toList()
        }

    fun addIdentityError(identityName: String) {
        // A duplicate name returns early, which avoids both a storage write and a repeated relay
        // emission.
        if (mIdentityErrorSet.contains(identityName)) {
            return
        }
        // Locks on the set itself rather than the SharedPrefs object, so this does not exclude the
        // @Synchronized methods of this object.
        synchronized(mIdentityErrorSet) {
            mIdentityErrorSet.add(identityName)
            saveIdentityError()
        }
    }

    fun clearIdentityError() {
        synchronized(mIdentityErrorSet) {
            // Clearing an already empty set still writes the empty set and emits false on
            // hasNotification.
            mIdentityErrorSet.clear()
            saveIdentityError()
        }
    }

    @Synchronized
    fun addReferralStatus(value: String) {
        // Works on a copy of the stored set and saves the copy, so the set read from
        // SharedPreferences is never modified in place. Adding a value already present saves an
        // unchanged set.
        val set = getReferralStatusSet().toMutableSet()
        set.add(value)
        sharedPref.saveStringSet(SharedPrefsKey.REFERRAL_STATUS_SET.name, set)
    }

    @Synchronized
    fun removeReferralStatus(value: String) {
        val set = getReferralStatusSet().toMutableSet()
        // Writes only when remove reports that the value was actually present, so removing an
        // unknown value leaves storage untouched.
        if (set.remove(value)) {
            sharedPref.saveStringSet(SharedPrefsKey.REFERRAL_STATUS_SET.name, set)
        }
    }

    @Synchronized
    fun saveValue(key: String, value: String) {
        // Empty keys are ignored by saveValue, getValue and removeValue. getValue returns an empty
        // string both for an empty key and for a key with no entry.
        if (key.isEmpty()) return
        sharedPref.save(key, value)
    }

    @Synchronized
    fun getValue(key: String): String {
        if (key.isEmpty()) return ""
        return sharedPref.getString(key, "") ?: ""
    }

    @Synchronized
    fun removeValue(key: String) {
        if (key.isEmpty()) return
        sharedPref.removeValue(key)
    }

    fun getReferralStatusSet(): MutableSet<String> {
        // A missing entry gives an empty set. Both referral methods above copy the result before
        // changing it.
        return sharedPref.getStringSet(SharedPrefsKey.REFERRAL_STATUS_SET.name, mutableSetOf()) ?: mutableSetOf()
    }

    var locale: String
        get() {
            val temp = sharedPref.getString(SharedPrefsKey.LOCALE.name, null)
            // A missing or blank stored locale falls back to
            // DeviceHelper.acceptLanguageRequestHeader on every read, and that fallback is never
            // written back.
            return if (temp.isNullOrBlank()) {
                DeviceHelper.acceptLanguageRequestHeader
            } else {
                temp
            }
        }
        set(value) {
            sharedPref.save(SharedPrefsKey.LOCALE.name, value)
        }
}
