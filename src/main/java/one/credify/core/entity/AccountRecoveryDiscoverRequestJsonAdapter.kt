/*
 * Reads and writes AccountRecoveryDiscoverRequest as a JSON object with the keys phone_number and
 * country_code, both nullable strings. fromJson records which keys were present in a bit mask and
 * passes it to Kotlin's default-argument constructor. That constructor is found by reflection once
 * and cached in constructorRef. Absent keys fall back to the class's defaults, while explicit JSON
 * nulls stay null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountRecoveryDiscoverRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountRecoveryDiscoverRequest>() {
  /**
   * The order of keys here fixes the indexes selectName returns: 0 is phone_number and 1 is
   * country_code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "country_code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "phoneNumber")

  @Volatile
  private var constructorRef: Constructor<AccountRecoveryDiscoverRequest>? = null

  override fun toString(): String {
    return buildString (52) {
      append("GeneratedJsonAdapter(").append("AccountRecoveryDiscoverRequest").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): AccountRecoveryDiscoverRequest {
    var phoneNumber: String? = null
    var countryCode: String? = null
    // Starts with every bit set, and each key that is read clears its bit; for example, reading
    // only phone_number gives -1 and ~1 = -2, which leaves bit 1 set so countryCode takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, or the next selectName would land on
          // the skipped value instead of the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Parameter types must match the default-argument constructor exactly: the two strings, the
    // int mask, then the marker type.
    val localConstructor: Constructor<AccountRecoveryDiscoverRequest> = this.constructorRef ?:
        AccountRecoveryDiscoverRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the same order, and null fills the marker slot.
    return localConstructor.newInstance(
        phoneNumber,
        countryCode,
        mask0,
        null
    )
  }

  /**
   * A null request is rejected here; callers that need to write null must wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AccountRecoveryDiscoverRequest?) {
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
