/*
 * Converts LocationRequest to and from a JSON object of five optional string fields. fromJson
 * records which keys appeared in a bit mask. It then builds the object through the Kotlin
 * synthetic constructor that takes default values, so absent fields fall back to the class
 * defaults rather than to a read value. The constructor is looked up by reflection once and cached
 * in a volatile field shared across calls.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options
      .of("country", "postal_code", "province", "city", "address_line")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "country")

  /**
   * This field is written without a lock, so concurrent first calls may each look up the
   * constructor, and each lookup yields an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<LocationRequest>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LocationRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): LocationRequest {
    var country: String? = null
    var postalCode: String? = null
    var province: String? = null
    var city: String? = null
    var addressLine: String? = null
    // All bits start set, meaning "use the default", and each key read clears its own bit. For
    // example, reading only country and city gives 0xfffffff6, with bits 0 and 3 cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          province = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          addressLine = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor; mask0 marks the parameters that were read
    val localConstructor = constructorRef ?:
        LocationRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the default-constructor marker parameter. The argument order must
    // match the lookup above and the field order of the class.
    return localConstructor.newInstance(
        country,
        postalCode,
        province,
        city,
        addressLine,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: LocationRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, and null fields reach the writer as JSON null values.
    writer.beginObject()
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value.postalCode)
    writer.name("province")
    nullableStringAdapter.toJson(writer, value.province)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("address_line")
    nullableStringAdapter.toJson(writer, value.addressLine)
    writer.endObject()
  }
}
