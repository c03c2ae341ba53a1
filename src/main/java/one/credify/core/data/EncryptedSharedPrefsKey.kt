package one.credify.core.data

/**
 * Object for storing key value encrypted in sharedPreferences
 */
enum class EncryptedSharedPrefsKey {
    /** SharedPreferences value for saving pin code */
    PIN_CODE,

    /** SharedPreferences value for saving mnemonic */
    MNEMONIC,

    /** SharedPreferences value for saving public keys */
    PUBLIC_KEYS,

    /** SharedPreferences value for saving access token */
    ACCESS_TOKEN,

    /** SharedPreferences value for saving account */
    ACCOUNT,

    /** SharedPreferences value for saving firebase token */
    FIREBASE_TOKEN,

    /** SharedPreferences value for saving signing keys */
    SIGNING_KEYS,

    /** SharedPreferences value for saving encryption key */
    ENCRYPTION_KEY,

    /** SharedPreferences value for saving wallet key */
    WALLET_KEY,

    /** SharedPreferences value for saving realm encryption key */
    REALM_ENCRYPTION_KEY,

    /** SharedPreferences value for saving API_KEY access token */
    API_KEY_ACCESS_TOKEN,

    /** SharedPreferences value for saving Marketplace API KEY access token */
    MARKET_API_KEY_ACCESS_TOKEN
}
