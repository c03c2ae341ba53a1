/*
 * Reads and writes AccountProfileEntity as JSON, mapping "email" and "nationality" onto
 * emailAddress and nationlity. Every constructor parameter has a default, so fromJson records
 * which keys it saw in a bitmask. It then calls the Kotlin default-argument constructor with that
 * mask, so absent properties take their declared defaults. That constructor is looked up by
 * reflection once and cached. toJson writes all seven keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [AccountProfileEntity] with Moshi.
 */
public class AccountProfileEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccountProfileEntity>() {
  /**
   * The index order here must match both the when branches in fromJson and the mask bit each
   * branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "local_name", "email",
      "phone", "dob", "address", "nationality")

  private val nullableNameEntityAdapter: JsonAdapter<NameEntity?> = moshi.adapter(NameEntity::class.java,
      emptySet(), "name")

  /**
   * This adapter is shared by email, dob and nationality; the name argument only appears in error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "emailAddress")

  private val nullablePhoneEntityAdapter: JsonAdapter<PhoneEntity?> =
      moshi.adapter(PhoneEntity::class.java, emptySet(), "phone")

  private val nullableAddressEntityAdapter: JsonAdapter<AddressEntity?> =
      moshi.adapter(AddressEntity::class.java, emptySet(), "address")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AccountProfileEntity").append(')')
  }

  /**
   * Volatile, so a constructor cached by one thread is visible to others; a race at most repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AccountProfileEntity>? = null

  public override fun fromJson(reader: JsonReader): AccountProfileEntity {
    var name: NameEntity? = null
    var localName: NameEntity? = null
    var emailAddress: String? = null
    var phone: PhoneEntity? = null
    var dob: String? = null
    var address: AddressEntity? = null
    var nationlity: String? = null
    // Each set bit tells the constructor to use the default for that parameter. Starting at -1,
    // with all bits set, every property defaults until its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableNameEntityAdapter.fromJson(reader)
          // Clears bit 0 for name. Example: if only "email" and "dob" are read, bits 2 and 4 are
          // cleared, giving 0xffffffeb, and the other five properties default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          localName = nullableNameEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          emailAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          phone = nullablePhoneEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          dob = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          address = nullableAddressEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          nationlity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipped keys leave the mask unchanged, so their properties keep defaults.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types are the seven properties, then the int mask, then the marker that Kotlin
    // adds to default-argument constructors. Any change to AccountProfileEntity's parameters must
    // be mirrored here.
    val localConstructor: Constructor<AccountProfileEntity> = this.constructorRef ?:
        AccountProfileEntity::class.java.getDeclaredConstructor(NameEntity::class.java,
        NameEntity::class.java, String::class.java, PhoneEntity::class.java, String::class.java,
        AddressEntity::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // The trailing null fills the marker slot; any exception thrown inside the constructor arrives
    // wrapped by newInstance.
    return localConstructor.newInstance(
        name,
        localName,
        emailAddress,
        phone,
        dob,
        address,
        nationlity,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: AccountProfileEntity?) {
    if (value == null) {
      // A null entity is refused rather than written as JSON null; nullSafe() is needed to allow
      // it.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableNameEntityAdapter.toJson(writer, value.name)
    writer.name("local_name")
    nullableNameEntityAdapter.toJson(writer, value.localName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.emailAddress)
    writer.name("phone")
    nullablePhoneEntityAdapter.toJson(writer, value.phone)
    writer.name("dob")
    nullableStringAdapter.toJson(writer, value.dob)
    writer.name("address")
    nullableAddressEntityAdapter.toJson(writer, value.address)
    writer.name("nationality")
    nullableStringAdapter.toJson(writer, value.nationlity)
    writer.endObject()
  }
}
