/*
 * Reads and writes PushCommitmentsResponseData as a JSON object with the optional fields
 * "standard_claims" and "passive_claims" through Moshi. Both fields share one nested-map adapter.
 * fromJson skips unknown names and clears a mask bit for each field it reads. It then creates the
 * data class through a reflective constructor that is looked up once and cached, passing the
 * values, the mask and a marker. toJson writes both names in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PushCommitmentsResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushCommitmentsResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("standard_claims", "passive_claims")

    /**
     * Declared for standardClaims but reused for passiveClaims, since both fields have the same
     * type.
     */
    private val nullableMapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any>>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(),
            "standardClaims")

    @Volatile
    private var constructorRef: Constructor<PushCommitmentsResponseData>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PushCommitmentsResponseData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PushCommitmentsResponseData {
        var standardClaims: Map<String, Map<String, Any>>? = null
        var passiveClaims: Map<String, Map<String, Any>>? = null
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
                    // Null is allowed for both fields. Reading a field, even as null, clears its
                    // bit, so the value read replaces the default.
                    standardClaims = nullableMapOfStringMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    passiveClaims = nullableMapOfStringMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<PushCommitmentsResponseData> = this.constructorRef
                ?: PushCommitmentsResponseData::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // For an empty object the mask stays -1 and both defaults apply. With only standard_claims
        // present the mask is 0xfffffffe.
        return localConstructor.newInstance(standardClaims, passiveClaims, mask0, null)
    }

    /**
     * A null value throws instead of writing JSON null, so callers that need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PushCommitmentsResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("standard_claims")
        nullableMapOfStringMapOfStringAnyAdapter.toJson(writer, value.standardClaims)
        writer.name("passive_claims")
        nullableMapOfStringMapOfStringAnyAdapter.toJson(writer, value.passiveClaims)
        writer.endObject()
    }
}
