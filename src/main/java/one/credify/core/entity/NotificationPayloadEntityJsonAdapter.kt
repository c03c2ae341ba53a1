/*
 * Converts NotificationPayloadEntity objects to and from JSON objects with the keys action_id, tx
 * and claims, handing each value to a Moshi adapter obtained once in the constructor. Reading
 * collects the three values into locals, plus a bit mask of which ones appeared. It then builds
 * the entity through a cached reflective constructor that applies defaults for the values left
 * out. Writing emits all three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public class NotificationPayloadEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationPayloadEntity>() {
  /**
   * selectName returns the position of a key in this list, so the when branches 0, 1 and 2 depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action_id", "tx", "claims")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "actionId")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "claims")

  @Volatile
  private var constructorRef: Constructor<NotificationPayloadEntity>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NotificationPayloadEntity").append(')') }

  override fun fromJson(reader: JsonReader): NotificationPayloadEntity {
    var actionId: String? = null
    var tx: String? = null
    var claims: Map<String, Any?>? = null
    // All bits set means every parameter takes its default. Reading tx clears bit 1 (0xFFFFFFFD)
    // and reading claims clears bit 2, so JSON with only tx gives -3 and claims keeps its default.
    // Reading actionId never clears a bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> actionId = nullableStringAdapter.fromJson(reader)
        1 -> {
          tx = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          claims = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        else -> { }
      }
    }
    reader.endObject()
    // The constructor is looked up once and kept in constructorRef, and the trailing null fills
    // its marker parameter.
    val localConstructor: Constructor<NotificationPayloadEntity> = this.constructorRef ?:
        NotificationPayloadEntity::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      actionId,
      tx,
      claims,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: NotificationPayloadEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action_id")
    nullableStringAdapter.toJson(writer, value.actionId)
    writer.name("tx")
    nullableStringAdapter.toJson(writer, value.tx)
    writer.name("claims")
    nullableMapOfStringAnyAdapter.toJson(writer, value.claims)
    writer.endObject()
  }
}
