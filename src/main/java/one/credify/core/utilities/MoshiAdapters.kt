/*
 * Builds one shared Moshi instance and exposes ready-made JSON adapters for the SDK's entity and
 * model types, plus helpers that turn maps or JSON strings into OkHttp request bodies. All adapter
 * properties are created from the same instance when the object is first accessed. toRequestBody
 * serializes a nested map with Moshi and then passes the text to jsonToRequestBody, which wraps it
 * as a JSON body.
 */
package one.credify.core.utilities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import one.credify.core.data.TransferCacheItem
import one.credify.core.entity.AccountResponse
import one.credify.core.entity.EncryptedKeyResponse
import one.credify.core.entity.EncryptionKeyPairEntity
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.ErrorDetailEntity
import one.credify.core.entity.ErrorResponse
import one.credify.core.entity.NotificationPayloadEntity
import one.credify.core.entity.OfferEntity
import one.credify.core.entity.OfferListResponse
import one.credify.core.entity.PublicKeysEntity
import one.credify.core.entity.SigningKeyPairEntity
import one.credify.core.entity.WalletKeyPairEntity
import one.credify.core.model.AccountModel
import one.credify.core.model.NameModel

object MoshiAdapters {
    /**
     * Every adapter below is built from this instance, so the custom JSONObjectAdapter registered
     * here is available to all of them.
     */
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(JSONObjectAdapter())
        .build()!!

    val publicKeyEntity: JsonAdapter<PublicKeysEntity> = moshi.adapter(PublicKeysEntity::class.java)
    val accountModel: JsonAdapter<AccountModel> = moshi.adapter(AccountModel::class.java)
    val nameModel: JsonAdapter<NameModel> = moshi.adapter(NameModel::class.java)
    val errorResponse: JsonAdapter<ErrorResponse> = moshi.adapter(ErrorResponse::class.java)
    val accountResponse: JsonAdapter<AccountResponse> = moshi.adapter(AccountResponse::class.java)
    val notificationPayloadEntity: JsonAdapter<NotificationPayloadEntity> =
        moshi.adapter(NotificationPayloadEntity::class.java)
    /**
     * A parameterized type is needed because List<TransferCacheItem> loses its element type at
     * runtime. Without it, items would not be decoded as TransferCacheItem.
     */
    val transferringTxs: JsonAdapter<List<TransferCacheItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TransferCacheItem::class.java
            )
        )
    /**
     * Values typed as Any decode to Moshi's standard types. Objects become maps, arrays become
     * lists, and every JSON number becomes a Double.
     */
    val mapObject: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
        )
    val signingKeyPairEntity: JsonAdapter<SigningKeyPairEntity> = moshi.adapter(SigningKeyPairEntity::class.java)
    val encryptionKeyPairEntity: JsonAdapter<EncryptionKeyPairEntity> =
        moshi.adapter(EncryptionKeyPairEntity::class.java)
    val walletKeyPairEntity: JsonAdapter<WalletKeyPairEntity> = moshi.adapter(WalletKeyPairEntity::class.java)

    val offerListResponse = moshi.adapter<OfferListResponse>(OfferListResponse::class.javaObjectType)
    val offer = moshi.adapter(OfferEntity::class.java)
    val encryptedKeyResponse: JsonAdapter<EncryptedKeyResponse> = moshi.adapter(EncryptedKeyResponse::class.java)
    val entityResponse: JsonAdapter<EntityResponse> = moshi.adapter(EntityResponse::class.java)
    val newErrorResponse: JsonAdapter<ErrorDetailEntity> = moshi.adapter(ErrorDetailEntity::class.java)

    private inline fun <reified T> adapter(): JsonAdapter<T> {
        return moshi.adapter(T::class.java)
    }

    /**
     * The inner value type is the raw Map, so each inner map is written by runtime type. For
     * example, mapOf("profile" to mapOf("email" to "a@b")) becomes {"profile":{"email":"a@b"}}.
     */
    fun toRequestBody(params: Map<String, Map<String, Any>>): RequestBody {
        val type =
            Types.newParameterizedType(Map::class.java, String::class.java, Map::class.java)
        val adapter = moshi.adapter<Map<String, Map<String, Any>>>(type)
        return jsonToRequestBody(adapter.toJson(params))
    }

    /**
     * The charset in the media type controls how OkHttp encodes the string, so the body is sent as
     * UTF-8 bytes.
     */
    fun jsonToRequestBody(json: String): RequestBody {
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }
}
