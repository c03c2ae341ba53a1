/*
 * Converts between JSON objects and PhoneEntity, mapping the keys phone_number, country_code and
 * verified to constructor arguments. fromJson reads the keys in any order and records in a bit
 * mask which ones appeared. It then calls the Kotlin defaults constructor, so absent keys take the
 * class's declared defaults. That constructor is looked up reflectively on first use and kept in
 * constructorRef, while toJson writes all three keys back in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PhoneEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "country_code",
      "verified")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "phoneNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "verified")

  /**
   * Filled by the first fromJson call; volatile so other threads see the stored constructor, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PhoneEntity>? = null

  /**
   * Capacity 33 is the exact length of GeneratedJsonAdapter(PhoneEntity): 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PhoneEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): PhoneEntity {
    var phoneNumber: String? = null
    var countryCode: String? = null
    // Starts non-null because it is passed to a primitive boolean parameter, which cannot receive
    // null through newInstance.
    var verified: Boolean? = false
    // A set bit tells the defaults constructor to use that parameter's default; bits 0, 1 and 2
    // clear when phone_number, country_code and verified are read, so only verified present leaves
    // 0xfffffffb and both strings defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null for verified throws here rather than being stored.
          verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
              "verified", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?:
        PhoneEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter; a repeated key simply overwrites the earlier
    // value.
    return localConstructor.newInstance(phoneNumber, countryCode, verified, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: PhoneEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("verified")
    booleanAdapter.toJson(writer, value.verified)
    writer.endObject()
  }
}
