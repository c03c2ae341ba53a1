/*
 * Converts PostMessage.Login to and from JSON with Moshi. fromJson reads the object key by key
 * into locals and records which optional keys were seen in a bit mask. It then builds the object
 * through a cached reflective constructor that applies declared defaults for the keys not seen.
 * toJson writes all five keys in a fixed order.
 */
package one.credify.sdk.scenes.passport.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import one.credify.sdk.ServiceXThemeConfig

class PostMessage_LoginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostMessage.Login>() {
  /**
   * Indices of these names match the when branches in fromJson, so reordering them would send
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "phoneNumber",
      "fullName", "credifyId", "theme")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "credifyId")

  private val nullableServiceXThemeConfigAdapter: JsonAdapter<ServiceXThemeConfig?> =
      moshi.adapter(ServiceXThemeConfig::class.java, emptySet(), "theme")

  @Volatile
  private var constructorRef: Constructor<PostMessage.Login>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PostMessage.Login").append(')') }

  override fun fromJson(reader: JsonReader): PostMessage.Login {
    var countryCode: String? = null
    var phoneNumber: String? = null
    var fullName: String? = null
    var credifyId: String? = null
    var theme: ServiceXThemeConfig? = null
    // All bits start set, and a set bit asks the constructor for that parameter's declared
    // default. Example: JSON with only a theme key clears bit 4 (16) and leaves bit 3 (8) set, so
    // credifyId takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For a required field, an explicit null throws here, while an absent key throws
        // missingProperty when the object is built.
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
            "countryCode", reader)

        1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
            "phoneNumber", reader)

        2 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)

        3 -> {
          credifyId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, so a null sent in JSON is kept rather
          // than replaced by the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          theme = nullableServiceXThemeConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The constructor is looked up once and cached. Concurrent first calls only repeat the lookup,
    // and @Volatile makes the stored reference visible to other threads.
    val localConstructor: Constructor<PostMessage.Login> = this.constructorRef ?:
        PostMessage.Login::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, ServiceXThemeConfig::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null fills the constructor marker parameter that follows the mask.
    return localConstructor.newInstance(countryCode ?: throw Util.missingProperty("countryCode",
        "countryCode", reader), phoneNumber ?: throw Util.missingProperty("phoneNumber",
        "phoneNumber", reader), fullName ?: throw Util.missingProperty("fullName", "fullName",
        reader), credifyId, theme, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PostMessage.Login?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("fullName")
    stringAdapter.toJson(writer, value.fullName)
    // credifyId and theme go through the nullable adapters, so null values are passed to the
    // writer instead of throwing.
    writer.name("credifyId")
    nullableStringAdapter.toJson(writer, value.credifyId)
    writer.name("theme")
    nullableServiceXThemeConfigAdapter.toJson(writer, value.theme)
    writer.endObject()
  }
}
