/*
 * Reads and writes PushCommitmentsRequest as a JSON object through Moshi, with one delegate
 * adapter per field type. fromJson takes the three names in any order and skips unknown names. It
 * allows null for identity and passive_claims but not for commitments, and tracks in a bitmask
 * which optional fields appeared. The request is then built through a cached reflective
 * constructor taking the values, the mask and a marker, and a missing commitments field fails
 * before that call. toJson writes all three names in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PushCommitmentsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PushCommitmentsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identity", "passive_claims", "commitments")

    private val nullableNewIdentityEntityAdapter: JsonAdapter<NewIdentityEntity?> = moshi.adapter(
        NewIdentityEntity::class.java,
        emptySet(), "identity")

    /**
     * Nested map type in which each passive-claims key maps to its own string-keyed map of
     * arbitrary values.
     */
    private val nullableMapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any>>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(),
            "passiveClaims")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "commitments")

    @Volatile
    private var constructorRef: Constructor<PushCommitmentsRequest>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PushCommitmentsRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PushCommitmentsRequest {
        var identity: NewIdentityEntity? = null
        var passiveClaims: Map<String, Map<String, Any>>? = null
        var commitments: Map<String, Any>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted here and still clears bit 0, so null is
                    // passed on as the value.
                    identity = nullableNewIdentityEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    passiveClaims = nullableMapOfStringMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // No mask bit is cleared for commitments because it has no default value in the
                // class, and a null read here throws at once.
                2 -> {
                    // commitments was not nullable
                    commitments = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commitments",
                            "commitments", reader)
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<PushCommitmentsRequest> = this.constructorRef
                ?: PushCommitmentsRequest::class.java.getDeclaredConstructor(NewIdentityEntity::class.java,
                Map::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // A missing field and a null one are reported differently: a present null already failed
        // above with unexpectedNull, while a name never seen fails here with missingProperty. For
        // {"commitments":{}} the mask stays -1, so identity and passiveClaims keep their defaults.
        return localConstructor.newInstance(identity, passiveClaims,
                commitments ?: throw Util.missingProperty("commitments", "commitments", reader), mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PushCommitmentsRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identity")
        nullableNewIdentityEntityAdapter.toJson(writer, value.identity)
        writer.name("passive_claims")
        nullableMapOfStringMapOfStringAnyAdapter.toJson(writer, value.passiveClaims)
        writer.name("commitments")
        mapOfStringAnyAdapter.toJson(writer, value.commitments)
        writer.endObject()
    }
}
