/*
 * A wallet response whose data holds a WalletEntity, extending BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWalletResponse(
  val data: WalletEntity
) : BaseResponse()
