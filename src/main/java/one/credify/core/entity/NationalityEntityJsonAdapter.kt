/*
 * Converts NationalityEntity to and from JSON with Moshi, where the JSON key "country" fills the
 * nationality property and "verified" fills verified. Reading walks the object once, matching keys
 * against a prebuilt options table, and records in a bit mask which defaultable fields were seen.
 * The object is then built through a reflected constructor that takes that mask, so an absent
 * "verified" falls back to the class default. Writing emits both keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class NationalityEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NationalityEntity>() {
  /**
   * Key order matters: selectName returns 0 for "country" and 1 for "verified", and the when
   * branches below depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country",
      "verified")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nationality")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "verified")

  @Volatile
  private var constructorRef: Constructor<NationalityEntity>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NationalityEntity").append(')') }

  override fun fromJson(reader: JsonReader): NationalityEntity {
    var nationality: String? = null
    // This false is only a placeholder; the mask, not this value, decides whether the constructor
    // uses it or its own default.
    var verified: Boolean? = false
    // All bits set means every defaultable parameter starts out as missing; a bit is cleared when
    // its field is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          nationality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nationality",
              "country", reader)
        }
        1 -> {
          verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
              "verified", reader)

          // Clears bit 1 so the constructor takes the parsed verified instead of its default, for
          // example -1 becomes -3.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // The reflected constructor is looked up once and cached; @Volatile makes the cached reference
    // visible to other threads.
    val localConstructor: Constructor<NationalityEntity> = this.constructorRef ?:
        NationalityEntity::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // nationality has no default, so a missing "country" key fails here with missingProperty; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        nationality ?: throw Util.missingProperty("nationality", "country", reader),
        verified,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NationalityEntity?) {
    // A null value is rejected here; callers that need nulls wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country")
    stringAdapter.toJson(writer, value.nationality)
    writer.name("verified")
    booleanAdapter.toJson(writer, value.verified)
    writer.endObject()
  }
}
