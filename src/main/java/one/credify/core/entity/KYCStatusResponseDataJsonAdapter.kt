/*
 * Maps KYCStatusResponseData to and from JSON with a streaming reader and writer. fromJson walks
 * the object's keys and sends "status" to a KYCStatus adapter. It sends "identities" to a
 * List<NewIdentityEntity> adapter built from a parameterized type and skips everything else. The
 * object is built only after endObject, which is when the required status is checked. toJson
 * writes status and then identities, in that fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import one.credify.core.model.KYCStatus

class KYCStatusResponseDataJsonAdapter(moshi: Moshi): JsonAdapter<KYCStatusResponseData>() {
    /**
     * The key order here fixes the indices used below: 0 is status and 1 is identities.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "identities")
    
    private val kycStatusAdapter: JsonAdapter<KYCStatus> = moshi.adapter<KYCStatus>(KYCStatus::class.java, emptySet(), "status")
    
    /**
     * The parameterized List type lets Moshi supply an adapter that parses each array element as a
     * NewIdentityEntity.
     */
    private val nullableListOfNewIdentityEntityAdapter:
            JsonAdapter<List<NewIdentityEntity>?> =
            moshi.adapter<List<NewIdentityEntity>?>(Types.newParameterizedType(List::class.java,
            NewIdentityEntity::class.java), emptySet(), "identities")
    
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("KYCStatusResponseData").append(')')
    }
    
    override fun fromJson(reader: JsonReader): KYCStatusResponseData {
        var status: KYCStatus? = null
        var identities: List<NewIdentityEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // status is required: a JSON null throws here at once, and an absent key throws
                // after the loop.
                0 -> status = kycStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                // A JSON null and an absent key both leave identities null, which identityList
                // later treats as empty.
                1 -> identities = nullableListOfNewIdentityEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only status and one unknown key skips that key and builds
        // the payload with identities null.
        return KYCStatusResponseData(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                identities = identities
        )
    }
    
    override fun toJson(writer: JsonWriter, value: KYCStatusResponseData?) {
        // Callers that may pass null must wrap this adapter with nullSafe, because a null value
        // throws here.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        kycStatusAdapter.toJson(writer, value.status)
        writer.name("identities")
        nullableListOfNewIdentityEntityAdapter.toJson(writer, value.identities)
        writer.endObject()
    }
}
