/*
 * Request body holding a single mutable IdentitySource type.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentitySource

@JsonClass(generateAdapter = true)
class DetachOauthIdentityRequest(
    var type: IdentitySource
)
