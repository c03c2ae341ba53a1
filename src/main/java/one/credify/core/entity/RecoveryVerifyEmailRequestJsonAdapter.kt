/*
 * Converts RecoveryVerifyEmailRequest to and from a JSON object with the keys session, email and
 * code. The nested session goes through its own adapter, and both text fields share one string
 * adapter. Reading collects each value into a local and records which text fields appeared in a
 * bit mask. It then builds the object through a cached reflective constructor that receives that
 * mask. Writing emits all three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecoveryVerifyEmailRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecoveryVerifyEmailRequest>() {
    /**
     * selectName returns the index of a matched key in this order, so the when branches in
     * fromJson must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session", "email", "code")

    private val nullableRecoverySessionEntityAdapter: JsonAdapter<RecoverySessionEntity?> =
            moshi.adapter(RecoverySessionEntity::class.java, emptySet(), "session")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "email")

    /**
     * Looked up lazily on the first read and then reused; volatile so a reference set by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RecoveryVerifyEmailRequest>? = null

    /**
     * Capacity 48 is exactly 21 for the prefix, 26 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RecoveryVerifyEmailRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RecoveryVerifyEmailRequest {
        var session: RecoverySessionEntity? = null
        var email: String? = null
        var code: String? = null
        // Starts with every bit set; bit 1 is cleared for email and bit 2 for code, while bit 0,
        // for session, is never cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> session = nullableRecoverySessionEntityAdapter.fromJson(reader)
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // Example: with both email and code present, -1 masked by 0xfffffffd and then
                    // 0xfffffffb gives 0xfffffff9, which is -7.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        var constructorRef = this.constructorRef
        if(constructorRef == null) {
            @Suppress("unchecked_cast")
            constructorRef = 
                RecoveryVerifyEmailRequest::class.java.getDeclaredConstructor(
                        RecoverySessionEntity::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        val localConstructor: Constructor<RecoveryVerifyEmailRequest> = constructorRef
        // Cleared bits of mask0 mark the fields that were present in the JSON.
        return localConstructor.newInstance(session, email, code, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: RecoveryVerifyEmailRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("session")
        nullableRecoverySessionEntityAdapter.toJson(writer, value.session)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)

        writer.endObject()
    }
}
