/*
 * Converts BlockChainPublicKeyEntity to and from a JSON object with the string keys eos, eth, btc
 * and xrp. fromJson matches each name against a fixed options table and reads every known value
 * through one shared String adapter. It records the keys it saw in a bit mask, then builds the
 * entity through a reflective constructor that is looked up once and cached. toJson always writes
 * all four keys in the same order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BlockChainPublicKeyEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlockChainPublicKeyEntity>() {
  /**
   * The index of each name here is what selectName returns, so the branches 0 to 3 in fromJson
   * must follow this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("eos",
          "eth",
          "btc",
          "xrp")

  /**
   * One String adapter serves all four keys; "eos" is only the field name passed in at lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eos")

  /**
   * Stays null until the first fromJson call; Volatile makes the stored reference visible to other
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BlockChainPublicKeyEntity>? = null

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("BlockChainPublicKeyEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): BlockChainPublicKeyEntity {
    var eos: String? = null
    var eth: String? = null
    var btc: String? = null
    var xrp: String? = null
    // Each field read clears its bit; the synthetic constructor uses the mask to pick defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one and its mask bit stays
      // cleared.
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null throws an error that names the key and the reader path, instead of storing
          // null.
          eos = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eos", "eos",
              reader)
          // Example: the mask starts at -1 with all bits set; reading eos clears bit 0 and reading
          // btc clears bit 2, which leaves 0xfffffffa, or -6.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          eth = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eth", "eth",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          btc = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("btc", "btc",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          xrp = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xrp", "xrp",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<BlockChainPublicKeyEntity> = this.constructorRef ?:
    BlockChainPublicKeyEntity::class.java.getDeclaredConstructor(String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        eos,
        eth,
        btc,
        xrp,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BlockChainPublicKeyEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written on every call, whatever keys were present when the value was read.
    writer.beginObject()
    writer.name("eos")
    this.stringAdapter.toJson(writer, value.eos)
    writer.name("eth")
    this.stringAdapter.toJson(writer, value.eth)
    writer.name("btc")
    this.stringAdapter.toJson(writer, value.btc)
    writer.name("xrp")
    this.stringAdapter.toJson(writer, value.xrp)
    writer.endObject()
  }
}
