/*
 * Converts VerifyPhoneNumberRequest to and from a JSON object keyed phone_number, country_code and
 * verification_code, passing all three values through one nullable String adapter. fromJson tracks
 * which keys are present in a bitmask and builds the object through Kotlin's default-arguments
 * constructor. That constructor is looked up by reflection on first use and then cached, and
 * omitted keys become empty strings. toJson writes all three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyPhoneNumberRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyPhoneNumberRequest>() {
    /**
     * The order here sets the index selectName returns for each key and the mask bit each branch
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number",
        "country_code", "verification_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "phoneNumber")

    /**
     * Volatile so a constructor cached by one thread is seen by the others; threads racing on
     * first use each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VerifyPhoneNumberRequest>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("VerifyPhoneNumberRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): VerifyPhoneNumberRequest {
        var phoneNumber: String? = null
        var countryCode: String? = null
        var verificationCode: String? = null
        // Bits 0 to 2 match the three parameters in order. For {"country_code":"84"} only bit 1 is
        // cleared, leaving mask0 = -3, so phoneNumber and verificationCode become "" and
        // countryCode is "84".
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
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    verificationCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor = this.constructorRef ?:
                VerifyPhoneNumberRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The final null fills the marker parameter, which only serves to pick out this
        // constructor.
        return localConstructor.newInstance(
            phoneNumber,
            countryCode,
            verificationCode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: VerifyPhoneNumberRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("verification_code")
        nullableStringAdapter.toJson(writer, value.verificationCode)
        writer.endObject()
    }
}
