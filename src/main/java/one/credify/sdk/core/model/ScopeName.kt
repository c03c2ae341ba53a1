package one.credify.sdk.core.model

object ScopeName {
    /**
     * The standard scope holding each PII type, as the claim checks use them: name, birth date and
     * gender live in "profile".
     */
    fun fromPIIType(type: PIIType): String = when (type) {
        // Three PII types share "profile", so a scope does not map back to one type.
        PIIType.NAME, PIIType.DOB, PIIType.GENDER -> "profile"
        PIIType.EMAIL -> "email"
        PIIType.PHONE -> "phone"
        PIIType.ADDRESS -> "address"
    }
}
