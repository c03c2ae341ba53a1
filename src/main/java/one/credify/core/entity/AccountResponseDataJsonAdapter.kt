/*
 * Reads and writes AccountResponseData as a JSON object with a single "entity" key, and hands the
 * account value to Moshi's AccountEntity adapter. While parsing, a bit mask records which
 * constructor parameters were found. It then calls the data class's synthetic defaults
 * constructor, so a missing key takes its declared default.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AccountResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<AccountResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entity")

  private val nullableAccountEntityAdapter: JsonAdapter<AccountEntity?> =
      moshi.adapter(AccountEntity::class.java, emptySet(), "account")

  @Volatile
  private var constructorRef: Constructor<AccountResponseData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AccountResponseData)"

  override fun fromJson(reader: JsonReader): AccountResponseData {
    var account: AccountEntity? = null
    // Every set bit means "use the default". Clearing bit 0 marks the account as supplied, so -1
    // becomes -2 when "entity" appears, even with a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          account = this.nullableAccountEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The reflective constructor lookup is cached in a volatile field. Concurrent first calls may
    // both look it up, and both resolve the same constructor.
    var localConstructorRef = this.constructorRef
    if (localConstructorRef == null) {
      localConstructorRef = AccountResponseData::class.java.getDeclaredConstructor(
          AccountEntity::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    val localConstructor = localConstructorRef
    return localConstructor.newInstance(account, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: AccountResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("entity")
    this.nullableAccountEntityAdapter.toJson(writer, value.account)
    writer.endObject()
  }
}
