/*
 * Converts ExternalProviderEntity to and from JSON with three optional string keys. fromJson
 * records in mask0 which keys were present and then calls the data class's synthetic defaults
 * constructor through reflection, so absent keys get their declared defaults. The looked-up
 * constructor is kept in constructorRef for later calls, and toJson writes all three keys.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ExternalProviderEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExternalProviderEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("external_id", "provider_name",
      "check_id")

  /**
   * One adapter serves all three fields, since each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thirdPartyId")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; until it is set,
   * each call looks it up.
   */
  @Volatile
  private var constructorRef: Constructor<ExternalProviderEntity>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ExternalProviderEntity").append(')') }

  public override fun fromJson(reader: JsonReader): ExternalProviderEntity {
    var thirdPartyId: String? = null
    var name: String? = null
    var checkId: String? = null
    // Every bit starts set, meaning use the default; reading a key clears its bit: bit 0 for
    // external_id, bit 1 for provider_name and bit 2 for check_id.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          thirdPartyId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the null that was read is kept rather
          // than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Example: if only provider_name is read, mask0 becomes -1 and 0xfffffffd, which is -3,
          // with bits 0 and 2 still set, so thirdPartyId and checkId take their defaults.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          checkId = nullableStringAdapter.fromJson(reader)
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
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ExternalProviderEntity> =
        this.constructorRef ?:
        ExternalProviderEntity::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that sets the synthetic constructor apart from
    // the primary one.
    return localConstructor.newInstance(
        thirdPartyId,
        name,
        checkId,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ExternalProviderEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("external_id")
    nullableStringAdapter.toJson(writer, value.thirdPartyId)
    writer.name("provider_name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("check_id")
    nullableStringAdapter.toJson(writer, value.checkId)
    writer.endObject()
  }
}
