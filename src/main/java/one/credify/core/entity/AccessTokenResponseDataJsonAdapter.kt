/*
 * Converts AccessTokenResponseData to and from a JSON object whose only key is "access_token".
 * While reading, a bit mask records which constructor parameters were present. The object is then
 * built through Kotlin's synthetic default-argument constructor, found by reflection, so absent
 * keys fall back to the declared default.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccessTokenResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccessTokenResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "accessToken")

  @Volatile
  private var constructorRef: Constructor<AccessTokenResponseData>? = null


  @Suppress("DEPRECATION")
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AccessTokenResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): AccessTokenResponseData {
    var accessToken: String? = null
    // All bits set means every parameter takes its default; clearing bit 0 marks accessToken as
    // supplied, so with the key present mask0 becomes -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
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
    return if (constructorRef == null) {
      // This (String, int, DefaultConstructorMarker) signature is the constructor Kotlin generates
      // for default arguments; the marker argument is passed as null.
      AccessTokenResponseData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    } else {
      constructorRef!!
    }.newInstance(
      accessToken,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: AccessTokenResponseData?) {
    if (value == null) {
      // Null values are rejected here and must go through a nullSafe wrapper instead.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value.accessToken)
    writer.endObject()
  }
}
