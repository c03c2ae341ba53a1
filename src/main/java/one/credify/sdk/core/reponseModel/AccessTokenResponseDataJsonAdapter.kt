/*
 * Moshi adapter for AccessTokenResponseData that reads the single access_token key and records in
 * a bit mask whether it appeared. If it appeared, the primary constructor is called directly. If
 * it did not, a defaults constructor is found by reflection, cached, and given the mask so the
 * declared default applies.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AccessTokenResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessTokenResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "accessToken")

  @Volatile
  private var constructorRef: Constructor<AccessTokenResponseData>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AccessTokenResponseData").append(')')
  }

  public override fun fromJson(reader: JsonReader): AccessTokenResponseData {
    var accessToken: String? = null
    // Every bit starts set, meaning every parameter takes its default; reading a key clears that
    // parameter's bit.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, since an explicit null still counts as
          // supplied.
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
    // Example: {"access_token":"x"} leaves mask0 at ~1, so the plain constructor runs; {} leaves
    // it at -1 and takes the else branch.
    if (mask0 == 0x00000001.inv()) {
      return AccessTokenResponseData(
        accessToken = accessToken
      )
    } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<AccessTokenResponseData> =
            this.constructorRef ?: AccessTokenResponseData::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            accessToken,
            mask0,
            null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccessTokenResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }
}
