/*
 * Reads and writes AccountRecoveryPhoneConfirmationRequest as a JSON object with three nullable
 * string keys: phone_number, country_code and verification_code. fromJson clears one bit of mask0
 * for each key it reads. It hands the mask to Kotlin's default-argument constructor, which is
 * looked up by reflection once and cached. Set bits make that constructor use the declared default
 * "" in place of the passed value. So an absent key yields "", while an explicit JSON null yields
 * null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountRecoveryPhoneConfirmationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountRecoveryPhoneConfirmationRequest>() {
  /**
   * Each key's index in this list equals the bit it clears in mask0: phone_number is 0,
   * country_code is 1 and verification_code is 2.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("phone_number", "country_code", "verification_code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "phoneNumber")

  /**
   * Shared across calls and volatile, so a constructor found on one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<AccountRecoveryPhoneConfirmationRequest>? = null

  override fun toString(): String {
    return buildString (61) {
      append("GeneratedJsonAdapter(").append("AccountRecoveryPhoneConfirmationRequest").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): AccountRecoveryPhoneConfirmationRequest {
    var phoneNumber: String? = null
    var countryCode: String? = null
    var verificationCode: String? = null
    // For example, {"country_code":"abc"} clears only bit 1, giving -3; bits 0 and 2 stay set, so
    // phoneNumber and verificationCode become empty strings.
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
        2 -> {
          verificationCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Parameter types must match the constructor exactly: the three strings, the primitive int
    // mask, then the marker type.
    val localConstructor: Constructor<AccountRecoveryPhoneConfirmationRequest> =
        this.constructorRef ?: AccountRecoveryPhoneConfirmationRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the same order, and null fills the marker slot.
    return localConstructor.newInstance(
        phoneNumber,
        countryCode,
        verificationCode,
        mask0,
        null
    )
  }

  /**
   * Writes all three keys even when a field is null; whether those nulls appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: AccountRecoveryPhoneConfirmationRequest?) {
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
