/*
 * Converts AssetEntity to and from a JSON object with the keys symbol, amount and decimals.
 * fromJson reads the keys in any order into locals and skips unknown ones. It then builds the
 * object through Kotlin's default-arguments constructor, which takes a bitmask of absent
 * parameters so their defaults apply. toJson writes all three keys in a fixed order. The
 * reflective constructor lookup happens once and is cached in a volatile field shared by later
 * calls.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AssetEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AssetEntity>() {
  /**
   * selectName returns a key's position in this list, so the order must match the when branches 0,
   * 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "amount", "decimals")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "decimals")

  @Volatile
  private var constructorRef: Constructor<AssetEntity>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AssetEntity").append(')')
    }

  public override fun fromJson(reader: JsonReader): AssetEntity {
    var symbol: String? = null
    var amount: String? = null
    // Zero is only a placeholder: if decimals is absent, its mask bit stays set and the
    // constructor substitutes the declared default.
    var decimals: Int = 0
    // Starting at -1 sets every bit, marking every parameter as absent until a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
            reader)
        1 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        2 -> {
          decimals = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decimals", "decimals",
              reader)
          // Clearing bit 2 marks the third parameter, decimals, as supplied, so the mask goes from
          // -1 to -5. Without this, a read value such as 8 would be replaced by the default.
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
    // Concurrent first calls may each look up the constructor and store the same result;
    // afterwards the cached reference is reused.
    @Suppress("UNCHECKED_CAST") // Constructors are guaranteed to return instances of their defining class.
    val localConstructor: Constructor<AssetEntity> = this.constructorRef ?:
        AssetEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // symbol and amount have no fallback here: a missing key throws missingProperty, and an
    // explicit null was already rejected by unexpectedNull. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        decimals,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: AssetEntity?) {
    // A null value is rejected; null handling belongs to a nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value.symbol)
    writer.name("amount")
    stringAdapter.toJson(writer, value.amount)
    writer.name("decimals")
    intAdapter.toJson(writer, value.decimals)
    writer.endObject()
  }
}
