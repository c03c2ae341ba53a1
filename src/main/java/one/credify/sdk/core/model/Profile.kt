/*
 * Holds a user's identity data and offers ways to read, copy, verify and combine it. Phones and
 * emails are mutable lists, and the first entry of each acts as the primary value for getPhone,
 * getEmail and toString. Verification either rewrites those lists in place while holding a lock on
 * the list, or builds a new Profile through the clone overloads, which share every other field
 * with the original. The three merge methods differ in which side wins: mergeWithOldProfile keeps
 * this object's non-null fields and non-empty lists, mergeWithRaw prefers the incoming model's
 * lists, and mergeWithHash only merges fields this object already has.
 */
package one.credify.sdk.core.model

import android.content.res.Resources
import java.io.Serializable

data class Profile(
    val name: Name?,
    val localName: Name?,
    val phones: MutableList<Phone>,
    val emails: MutableList<Email>,
    val dob: DOB?,
    val address: Location?,
    val nationality: Nationality?,
    val giid: GIID?,
    val gender: Gender?
) : Mergeable<Profile>, Serializable {

    fun getPhone(): Phone? {
        return phones.firstOrNull()
    }

    fun getEmail(): Email? {
        return emails.firstOrNull()
    }

    /**
     * When both names exist, the flag chooses between them; otherwise whichever one is non-null is
     * used. Missing parts become empty strings and are passed as the first and second format
     * arguments to resId. For example, if only localName is set, it is used even when
     * isUsingEnglishName is true.
     */
    fun getDisplayName(resources: Resources, resId: Int, isUsingEnglishName: Boolean): String {
        val userEnglishName = this.name
        val userLocalName = this.localName
        var selectedName: Name? = null
        if (userEnglishName != null && userLocalName != null) {
            selectedName = if (isUsingEnglishName) userEnglishName else userLocalName
        } else if (userEnglishName != null) {
            selectedName = userEnglishName
        } else if (userLocalName != null) {
            selectedName = userLocalName
        }
        val firstName = selectedName?.firstName ?: ""
        val lastName = selectedName?.lastName ?: ""
        return resources.getString(resId, firstName, lastName)
    }

    fun getPhoneNumberVerified(phone: Phone): Boolean {
        // A phone matches only when both number and country code are equal; with no match the
        // result is false.
        return phones.firstOrNull { it.phoneNumber == phone.phoneNumber && it.countryCode == phone.countryCode }?.verified ?: false
    }

    fun setPhoneNumberVerified(oldPhone: Phone, newPhone: Phone?) {
        val selectPhone = newPhone ?: oldPhone
        // The old entry is removed by number and country code, and selectPhone.clone(true) is
        // appended last. It therefore becomes the getPhone result only if the list is otherwise
        // empty. The filtered copy is built before the lock is taken.
        val filteredPhoneList = phones.filterNot { it.phoneNumber == oldPhone.phoneNumber && it.countryCode == oldPhone.countryCode }
        synchronized(phones)  {
            phones.clear()
            phones.addAll(filteredPhoneList)
            phones.add(selectPhone.clone(true))
        }
    }

    fun setEmailVerified(oldEmail: String, newEmail: String?) {
        // A null or empty newEmail falls back to oldEmail, and only entries equal to oldEmail are
        // removed.
        val selectEmail = if(newEmail.isNullOrEmpty()) oldEmail else newEmail
        val filteredEmailList = this.emails.filterNot { it.email == oldEmail }
        synchronized(this.emails)  {
            this.emails.clear()
            this.emails.addAll(filteredEmailList)
            this.emails.add(Email(selectEmail, true))
        }
    }

    /**
     * Copies each field through its own clone, so the copy's lists can change without affecting
     * this profile.
     */
    fun clone(): Profile {
        return Profile(
            this.name?.clone(),
            this.localName?.clone(),
            this.phones.map{ it.clone() }.toMutableList(),
            this.emails.map{ it.clone() }.toMutableList(),
            this.dob?.clone(),
            this.address?.clone(),
            this.nationality?.clone(),
            this.giid?.clone(),
            this.gender?.clone()
        )
    }

    fun clone(phone: Phone, newPhone: Phone?, verified: Boolean): Profile {
        val willUpdatePhone = newPhone ?: phone
        // Entries matching either the old or the new phone are dropped, so the result holds
        // exactly one entry for the updated number, appended last with the given flag.
        val filteredPhones = this.phones.filterNot{ (it.countryCode == phone.countryCode && it.phoneNumber == phone.phoneNumber) || (it.countryCode == willUpdatePhone.countryCode && it.phoneNumber == willUpdatePhone.phoneNumber) }.toMutableList()
        filteredPhones.add(Phone(willUpdatePhone.phoneNumber, willUpdatePhone.countryCode, verified))
        // Only the phone list is new; emails and the other fields are the same objects as in this
        // profile, so setEmailVerified on either profile changes both.
        return Profile(
            this.name,
            this.localName,
            filteredPhones,
            this.emails,
            this.dob,
            this.address,
            this.nationality,
            this.giid,
            this.gender
        )
    }

    fun clone(email: String, newEmail: String?, verified: Boolean): Profile {
        val willUpdateEmail = if(newEmail.isNullOrEmpty()) email else newEmail
        // Entries equal to either address are dropped, so the result holds exactly one entry for
        // the updated address. The phones list is shared with this profile.
        val filteredEmails = this.emails.filterNot { it.email == email || it.email == willUpdateEmail }.toMutableList()
        filteredEmails.add(Email(willUpdateEmail, verified))
        return Profile(
            this.name,
            this.localName,
            this.phones,
            filteredEmails,
            this.dob,
            this.address,
            this.nationality,
            this.giid,
            this.gender
        )
    }

    fun mergeWithOldProfile(model: Profile?): Profile {
        // For example, if this.phones is empty and model has two phones, the result uses model's
        // two.
        return if (model == null)
            this
        else
            Profile(
                this.name ?: model.name,
                this.localName ?: model.localName,
                if(this.phones.isNotEmpty()) this.phones else model.phones,
                if(this.emails.isNotEmpty()) this.emails else model.emails,
                this.dob ?: model.dob,
                this.address ?: model.address,
                this.nationality ?: model.nationality,
                this.giid ?: model.giid,
                this.gender ?: model.gender
            )
    }

    override fun mergeWithHash(model: Profile?): Profile {
        // A field that is null here stays null even when model has it. Phones are paired by number
        // alone, without the country code, and emails are paired by address.
        return if (model == null)
            this
        else
            Profile(
                this.name?.mergeWithHash(model.name),
                this.localName?.mergeWithHash(model.localName),
                this.phones.map{ it.mergeWithHash(model.phones.firstOrNull{ p2 -> p2.phoneNumber == it.phoneNumber }) }.toMutableList(),
                this.emails.map{ it.mergeWithHash(model.emails.firstOrNull{ e2 -> e2.email == it.email }) }.toMutableList(),
                this.dob?.mergeWithHash(model.dob),
                this.address?.mergeWithHash(model.address),
                this.nationality?.mergeWithHash(model.nationality),
                this.giid?.mergeWithHash(model.giid),
                this.gender?.mergeWithHash(model.gender),
            )
    }

    override fun mergeWithRaw(model: Profile?): Profile {
        // For single fields, this object's value is merged with model's, or model's is taken when
        // this one is null. For lists, model's list replaces this one whenever it is non-empty.
        return if (model == null)
            this
        else
            Profile(
                this.name?.mergeWithRaw(model.name) ?: model.name,
                this.localName?.mergeWithRaw(model.localName) ?: model.localName,
                if(model.phones.isNotEmpty()) model.phones else this.phones,
                if(model.emails.isNotEmpty()) model.emails else this.emails,
                this.dob?.mergeWithRaw(model.dob) ?: model.dob,
                this.address?.mergeWithRaw(model.address) ?: model.address,
                this.nationality?.mergeWithRaw(model.nationality) ?: model.nationality,
                this.giid?.mergeWithRaw(model.giid) ?: model.giid,
                this.gender?.mergeWithRaw(model.gender) ?: model.gender
            )
    }

    override fun toString(): String {
        // Only the first phone and the first email are printed, and gender is left out.
        val sb = StringBuilder()
        sb.append("Name: ${this.name?.toString()} \n")
            .append("Local name: ${this.localName?.toString()} \n")
            .append("Phone: ${getPhone()?.toStringForTesting()} \n")
            .append("Email: ${getEmail()?.toString()} \n")
            .append("DOB: ${this.dob?.toString()} \n")
            .append("Address: ${this.address?.toString()} \n")
            .append("Nationality: ${this.nationality?.toString()}")
            .append("GIID: ${this.giid?.toString()}")
        return sb.toString()
    }
}
