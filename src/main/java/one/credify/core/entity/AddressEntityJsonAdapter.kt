/*
 * Converts AddressEntity to and from JSON using snake_case keys. fromJson records in a bitmask
 * which keys were seen. It then calls AddressEntity's defaults-aware constructor, the one taking
 * an extra mask and marker, through reflection, so any parameter not seen takes its Kotlin
 * default. The reflected Constructor is looked up once and cached. toJson writes all six keys,
 * null values included.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("country", "province", "city",
      "address_line", "postal_code", "verified")

  /**
   * This one nullable String adapter serves all five text fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "country")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "verified")

  /**
   * Filled on first use. Volatile so a constructor found by one thread is seen by others; a race
   * at most repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AddressEntity>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AddressEntity)"

  override fun fromJson(reader: JsonReader): AddressEntity {
    var country: String? = null
    var province: String? = null
    var city: String? = null
    var addressLine: String? = null
    var postalCode: String? = null
    var verified: Boolean = false
    // Each bit stands for one constructor parameter in declaration order, and a set bit tells the
    // constructor to use that parameter's default. Starting at -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          country = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks country as supplied, even when its JSON value was null. For
          // example, JSON holding only "city" and "verified" clears bits 2 and 5, leaving mask0 =
          // 0xffffffdb, so the other four fields take their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          province = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          addressLine = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // A JSON null for verified throws instead of falling back to false. Only an absent key
          // gets the default.
          verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
              "verified", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<AddressEntity> = this.constructorRef ?:
        AddressEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Arguments follow the constructor's parameter order. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        country,
        province,
        city,
        addressLine,
        postalCode,
        verified,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AddressEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("province")
    nullableStringAdapter.toJson(writer, value.province)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("address_line")
    nullableStringAdapter.toJson(writer, value.addressLine)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value.postalCode)
    writer.name("verified")
    booleanAdapter.toJson(writer, value.verified)
    writer.endObject()
  }
}
