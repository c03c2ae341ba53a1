/*
 * Moshi adapter mapping ExternalProviderModel to and from a JSON object with three optional string
 * keys. fromJson records in a bit mask which keys appeared, then builds the model through a
 * reflectively found constructor that takes that mask, so absent keys get the class defaults.
 * toJson writes all three keys in a fixed order, and both directions share one nullable String
 * adapter.
 */
package one.credify.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalProviderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalProviderModel>() {
    /**
     * Key order sets the indices that selectName returns, so the 0, 1 and 2 branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thirdPartyId", "name", "checkId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "thirdPartyId")

    /**
     * Set on the first fromJson; concurrent first calls may each look the constructor up, and the
     * last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<ExternalProviderModel>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ExternalProviderModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ExternalProviderModel {
        var thirdPartyId: String? = null
        var name: String? = null
        var checkId: String? = null
        // All bits set means every field is missing, and each key read clears its bit. With only
        // name present, the mask becomes -1 and 0x2.inv() = -3, so thirdPartyId and checkId take
        // defaults. An explicit JSON null still clears the bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    thirdPartyId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    checkId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ExternalProviderModel> = constructorRef
                ?: ExternalProviderModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The trailing null fills the default-constructor marker parameter.
        return localConstructor.newInstance(
            thirdPartyId,
            name,
            checkId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalProviderModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thirdPartyId")
        nullableStringAdapter.toJson(writer, value.thirdPartyId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("checkId")
        nullableStringAdapter.toJson(writer, value.checkId)
        writer.endObject()
    }
}
