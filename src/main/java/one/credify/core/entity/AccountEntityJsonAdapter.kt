/*
 * Converts AccountEntity to and from a JSON object with Moshi. Each field gets its own adapter,
 * built once from the Moshi instance when this adapter is created. fromJson matches each key by
 * its position in options and keeps the value in a local variable. It also records in a bit mask
 * which fields with defaults were present, then builds the entity through a cached reflective
 * constructor that takes that mask. toJson writes all nine keys in a fixed order, using the same
 * field adapters.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AccountEntity>() {
    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the branches in fromJson; for example "limiter" is 3 and "pending_identities" is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "eos",
            "connected_external_providers", "limiter", "recovery_code", "invitation_code", "identities",
            "attaching_identities", "pending_identities")

    /**
     * Used for both id and invitation_code; a JSON null read through it returns null, which
     * fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "id")

    private val nullableEOSEntityAdapter: JsonAdapter<EOSEntity?> =
            moshi.adapter(EOSEntity::class.java, setOf(), "eos")

    private val nullableListOfExternalProviderEntityAdapter:
            JsonAdapter<List<ExternalProviderEntity>?> = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, ExternalProviderEntity::class.java), setOf(),
            "externalProviders")

    /**
     * The boxed Integer type lets a JSON null become a Kotlin null instead of failing as a
     * primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(), "limiter")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "recoveryCode")

    /**
     * One adapter serves identities, attaching_identities and pending_identities, since all three
     * share the same element type.
     */
    private val nullableListOfIdentityEntityAdapter: JsonAdapter<List<IdentityEntity>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, IdentityEntity::class.java),
            setOf(), "identities")

    @Volatile
    private var constructorRef: Constructor<AccountEntity>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountEntity)"
    }

    override fun fromJson(reader: JsonReader): AccountEntity {
        reader.beginObject()
        var id: String? = null
        var eos: EOSEntity? = null
        var externalProviders: List<ExternalProviderEntity>? = null
        var limiter: Int? = null
        var recoveryCode: String? = null
        var invitationCode: String? = null
        var identities: List<IdentityEntity>? = null
        var attachingIdentities: List<IdentityEntity>? = null
        var pendingIdentities: List<IdentityEntity>? = null
        // A set bit tells the constructor to use its own default for that parameter; starting at
        // -1 sets all bits. For example, JSON with only id, invitation_code and identities leaves
        // mask0 at -65, so every defaultable field except identities uses its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id fails here, while a missing id key fails later at
                // construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> {
                    // No mask bit is cleared for eos or limiter, so the mask does not record
                    // whether these keys were present.
                    eos = nullableEOSEntityAdapter.fromJson(reader)
                }
                2 -> {
                    externalProviders = nullableListOfExternalProviderEntityAdapter.fromJson(reader)
                    // -5 is ~4, which clears bit 2, so the value read here is used even if it is
                    // null.
                    mask0 = mask0 and -5
                }
                3 -> {
                    limiter = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    recoveryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                5 -> invitationCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("invitationCode", "invitation_code", reader)
                6 -> {
                    identities = nullableListOfIdentityEntityAdapter.fromJson(reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    attachingIdentities = nullableListOfIdentityEntityAdapter.fromJson(reader)
                    mask0 = mask0 and -129
                }
                8 -> {
                    pendingIdentities = nullableListOfIdentityEntityAdapter.fromJson(reader)
                    mask0 = mask0 and -257
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<AccountEntity> =
                this.constructorRef ?: AccountEntity::class.java.getDeclaredConstructor(
                String::class.java,
                EOSEntity::class.java,
                List::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Passes the mask before the trailing null, which fills the marker slot; a missing id or
        // invitation_code throws missingProperty instead.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                eos,
                externalProviders,
                limiter,
                recoveryCode,
                invitationCode ?:
                        throw Util.missingProperty("invitationCode", "invitation_code", reader),
                identities,
                attachingIdentities,
                pendingIdentities,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountEntity?) {
        // Null input is rejected here, so callers needing null support must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("eos")
        nullableEOSEntityAdapter.toJson(writer, value.eos)
        writer.name("connected_external_providers")
        nullableListOfExternalProviderEntityAdapter.toJson(writer, value.externalProviders)
        writer.name("limiter")
        nullableIntAdapter.toJson(writer, value.limiter)
        writer.name("recovery_code")
        nullableStringAdapter.toJson(writer, value.recoveryCode)
        writer.name("invitation_code")
        stringAdapter.toJson(writer, value.invitationCode)
        writer.name("identities")
        nullableListOfIdentityEntityAdapter.toJson(writer, value.identities)
        writer.name("attaching_identities")
        nullableListOfIdentityEntityAdapter.toJson(writer, value.attachingIdentities)
        writer.name("pending_identities")
        nullableListOfIdentityEntityAdapter.toJson(writer, value.pendingIdentities)
        writer.endObject()
    }
}
