/*
 * Carries out the account protocol, mostly by handing each call to the core account, key, claim
 * and commitment APIs. The SharedObject singleton holds state shared across calls: the credify id,
 * the entity id and the selected offer, whose user profile, password and claim list this class
 * reads or updates. The API-key token methods cache a fetched token only on success. Account
 * creation first obtains a market-key token. updateAccount builds a scope-filtered update, sends
 * it, then pushes commitments and stores the returned claims on the selected offer.
 */
package one.credify.sdk.domain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.SharedObject
import one.credify.sdk.core.api.CoreAccountApi
import one.credify.sdk.core.api.CoreClaimApi
import one.credify.sdk.core.api.CoreCommitmentApi
import one.credify.sdk.core.api.CoreKeyManagementApi
import one.credify.sdk.core.model.AccountCreated
import one.credify.sdk.core.model.Authentication
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Country
import one.credify.sdk.core.model.DOB
import one.credify.sdk.core.model.Email
import one.credify.sdk.core.model.Entity
import one.credify.sdk.core.model.Gender
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Locality
import one.credify.sdk.core.model.Location
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.PushCommitmentOption
import one.credify.sdk.core.model.Region
import one.credify.sdk.core.model.UserPhoneNumber
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.model.VerificationStatus
import one.credify.sdk.core.request.AccountParam
import one.credify.sdk.core.request.CreateAccountWithPasswordViaIDPassParam
import one.credify.sdk.core.request.VerificationStatusParam
import one.credify.sdk.core.util.DateUtils
import one.credify.sdk.core.util.LocaleUtils
import java.util.Date

/**
 * mMarketApiKey is used only for the token request that comes before account creation.
 */
class AccountUseCase(
    private val mCoreAccountApi: CoreAccountApi,
    private val mCoreKeyManagementApi: CoreKeyManagementApi,
    private val mCoreClaimApi: CoreClaimApi,
    private val mCoreCommitmentApi: CoreCommitmentApi,
    private val mMarketApiKey: String
) : AccountUseCaseProtocol {

    override fun getCredifyId(): String? {
        return SharedObject.instance.credifyId
    }

    /**
     * Null when no offer is selected or the offer has no profile.
     */
    override fun getUserProfile(): UserProfile? {
        return SharedObject.instance.selectedOffer?.userProfile
    }

	override fun login(credifyId: String, password: String): Single<String> {
		return mCoreAccountApi.loginWithExternalId(credifyId, password)
	}

	override fun login(phone: Phone, password: String): Single<String> {
		return mCoreAccountApi.loginWithPhone(phone, password)
	}

	override fun getEncryptedKeysAndDecrypt(password: String): Single<Pair<Signing, Encryption>> {
		return mCoreKeyManagementApi.getKey(password)
	}

	override fun createAccountWithPasswordViaIDPass(phone: UserPhoneNumber, password: String, code: String): Single<AccountCreated> {
		// The token value is discarded; flatMap only makes creation wait for the token request to
		// succeed, and a token failure ends the chain before creation.
		return mCoreAccountApi.getAccessTokenByMarketApiKey(mMarketApiKey).flatMap {
			mCoreAccountApi.createAccountWithPasswordViaIDPass(CreateAccountWithPasswordViaIDPassParam(
				null, phone, null, null, null, password, code))
		}
	}

	override fun authenticateWithPassword(phone: Phone, password: String, apiKey: String): Single<Authentication> {
		return mCoreAccountApi.authenticateWithPassword(phone, password, apiKey)
	}

	override fun authenticateWithPassword(credifyId: String, password: String, apiKey: String): Single<Authentication> {
		return mCoreAccountApi.authenticateWithPassword(credifyId, password, apiKey)
	}

	override fun getIdentityList(encryption: Encryption): Single<Entity> {
		return mCoreAccountApi.getIdentityList(encryption)
	}

	override fun getEncryptedClaimAndDecrypt(encryption: Encryption): Single<List<Claim>> {
		return mCoreClaimApi.getEncryptedClaimAndDecrypt(encryption)
	}

	override fun getAccessTokenByApiKey(apiKey: String): Single<String> {
		// The token is cached before the subscriber receives it; a failed request caches nothing.
		return mCoreAccountApi.getAccessTokenByApiKey(apiKey).doOnSuccess {
			mCoreAccountApi.cacheApiKeyAccessToken(it)
		}
	}

	/**
	 * Same request as getAccessTokenByApiKey; the only difference is the cache slot the token is
	 * written to.
	 */
	override fun getAccessTokenByMarketApiKey(apiKey: String): Single<String> {
		return mCoreAccountApi.getAccessTokenByApiKey(apiKey).doOnSuccess {
			mCoreAccountApi.cacheMarketApiKeyAccessToken(it)
		}
	}

	/**
	 * Returns whatever token was last cached, with no network call.
	 */
	override fun getMarketApiKeyAccessToken(): String {
		return mCoreAccountApi.marketApiKeyAccessToken
	}

	override fun setEntityId(entityId: String) {
		SharedObject.instance.entityId = entityId
	}

	override fun updatePendingIdentity(signing: Signing, entityId: String, identity: Identity): Observable<Boolean> {
		return mCoreAccountApi.updatePendingIdentity(signing, entityId, identity)
	}

	override fun checkVerificationStatus(params: VerificationStatusParam): Single<VerificationStatus> {
		return mCoreAccountApi.checkVerificationStatus(params)
	}

	override fun getEntityFromRemote(): Single<Entity> {
		return mCoreAccountApi.getEntityFromRemote()
	}

    override fun updateAccount(scopeList: List<String>, fullName: String?, dob: Date?, gender: String?, email: String?, country: Country?,
                               region: Region?, locality: Locality?, address: String?): Single<Pair<Identity, List<Claim>>> {

        // Scopes are matched by exact string: "profile" gates name, dob and gender, "email" gates
        // email, and "address" gates the location.
        val requestByScopeProfile = scopeList.contains("profile")
        val requestByScopeEmail = scopeList.contains("email")
        val requestByScopeAddress = scopeList.contains("address")

        // The locale setting sends the name as either name or localName, never both.
        val usingLocalNameCreatingAccount = LocaleUtils.isUsingLocalNameForCreatingAccount()

        // A blank name becomes null, but a null fullName still yields a Name with a null
        // fullName.
        val name = (if (fullName != null && fullName.trim().isEmpty()) null else Name(firstName = null, lastName = null, middleName = null, fullName = fullName, verified = false))
        // For example, with "profile" in scope and local naming off, givenName holds the Name and
        // localeNameName is null.
        val givenName = if (!usingLocalNameCreatingAccount && requestByScopeProfile) name else null
        val localeNameName = if (usingLocalNameCreatingAccount && requestByScopeProfile) name else null
        // The DOB is sent as a string produced by DateUtils, not as the Date itself.
        val dobValue = (if (requestByScopeProfile && dob != null) DOB(date = DateUtils.formatDateForUpdatingDOB(dob), verified = false) else null)
        val genderValue = (if (requestByScopeProfile && gender != null && gender.trim().isNotEmpty())
            Gender(value = gender, verified = false) else null)

        // Blank or whitespace email is dropped; when kept, emails becomes a one-element list.
        val emailValue = (if (requestByScopeEmail && email != null && email.trim().isNotEmpty()) Email(email, verified = false) else null)
        // Built whenever the "address" scope is present, even if every field is null. Country
        // contributes its code, while region and locality contribute display names.
        val addressValue = (if (requestByScopeAddress) Location(
            country = country?.code,
            province = region?.displayName,
            city = locality?.displayName,
            address = address, postalCode = null, verified = false
        ) else null)

        // Phones, nationality and giid are always sent as null, so this call never sets them.
        val param = AccountParam(
            name = givenName, localName = localeNameName, emails = emailValue?.let { listOf(it) },
            address = addressValue, dob = dobValue, gender = genderValue, phones = null, nationality = null, giid = null
        )

        // After the update succeeds, the identity is zipped with the pushed commitments. An error
        // from either step fails the whole Single. The offer password falls back to "" when no
        // offer is selected, and the option's email, profile and address flags mirror the same
        // scope checks as above. doOnSuccess writes the claims to the selected offer, and this is
        // skipped when no offer is selected.
        return mCoreAccountApi.updateAccount(param).flatMap { identity ->
            Single.zip(Single.just(identity),
                mCoreCommitmentApi.pushCommitments(identity.id,
                    SharedObject.instance.selectedOffer?.password ?: "",
                    PushCommitmentOption(false, scopeList.contains("email"), scopeList.contains("profile"), scopeList.contains("address"), false)
                ), BiFunction<Identity, List<Claim>, Pair<Identity, List<Claim>>> { identity1, claimList ->
                    Pair(identity1, claimList)
                })
        }.doOnSuccess { pair ->
            SharedObject.instance.selectedOffer?.updateClaimList(pair.second)
        }
    }

}
