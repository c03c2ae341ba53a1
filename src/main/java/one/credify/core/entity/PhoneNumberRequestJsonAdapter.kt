/*
 * Converts between JSON objects and PhoneNumberRequest using the keys phone_number and
 * country_code. fromJson tracks in mask0 which keys appeared and builds the object through the
 * Kotlin defaults constructor. A missing key therefore falls back to the empty-string default,
 * while an explicit JSON null stays null. The constructor is found by reflection on first use and
 * cached for later calls.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PhoneNumberRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneNumberRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "country_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "phoneNumber")

  /**
   * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
   * just repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PhoneNumberRequest>? = null

  /**
   * 40 is the length of GeneratedJsonAdapter(PhoneNumberRequest): 21 + 18 + 1.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PhoneNumberRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): PhoneNumberRequest {
    var phoneNumber: String? = null
    var countryCode: String? = null
    // Bit 0 clears on phone_number and bit 1 on country_code; for an empty object the mask stays
    // -1 and both fields get their defaults.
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
        PhoneNumberRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Argument order must match the synthetic constructor: two strings, the int mask, then null
    // for the marker.
    return localConstructor.newInstance(phoneNumber, countryCode, mask0,
        null)
  }

  public override fun toJson(writer: JsonWriter, value: PhoneNumberRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.endObject()
  }
}
