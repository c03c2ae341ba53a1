/*
 * Holds an identity record as carried in JSON, with a generated Moshi adapter that uses the @Json
 * names. decrypt builds a new record in which only the profile is replaced by profile.decrypt with
 * the given key. id, category, source, hash and the current securingStatus are carried over
 * unchanged, and the receiver itself is not modified.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.SecuringStatusType
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class NewIdentityEntity(
  @Json(name = "id")
  val id: String,
  @Json(name = "category")
  val category: IdentityCategory,
  @Json(name = "source")
  val source: IdentitySource,
  @Json(name = "hash")
  val hash: String,
  @Json(name = "securing_status")
  var securingStatus: SecuringStatusType,
  @Json(name = "profile")
  val profile: ProfileEntity
) {
  fun decrypt(privateKey: Encryption): NewIdentityEntity {
    return NewIdentityEntity(
      id = id,
      category = category,
      source = source,
      hash = hash,
      securingStatus = securingStatus,
      profile = profile.decrypt(privateKey)
    )
  }
}
