package one.credify.sdk.core.callback

import one.credify.sdk.core.model.Authentication

/**
 * An interface to set when authenticating with a password, receiving an [Authentication] result
 * @see [Callback]
 */
interface AuthenticateWithPasswordCallback : Callback<Authentication>
