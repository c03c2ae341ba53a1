/*
 * Maps any incoming Long to an Observable that emits one fixed redeem-offer response and then
 * completes. That response has no redirect URL and a hard-coded approval. The input value is
 * ignored, so each call yields an equal response no matter which number arrives.
 */
package one.credify.core.network.restapi

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import one.credify.core.entity.ApprovalEntity
import one.credify.core.entity.RedeemOfferResponse
import one.credify.core.entity.RedeemOfferResponseData

object RedeemOfferMockFunction : Function<Long, ObservableSource<out RedeemOfferResponse>> {
  override fun apply(it: Long): ObservableSource<out RedeemOfferResponse> {
    // A new Observable and response object are built on every call, and nothing is shared between
    // calls.
    return Observable
        .just(
             RedeemOfferResponse(
                RedeemOfferResponseData(
                    redirectUrl = null,
                    approval = ApprovalEntity(
                        "",
                        ",",
                        "",
                        "2020-05-14T12:48:22.006817Z",
                        1,
                        "123456789"
                    )
                )
            )
        )
  }
}
