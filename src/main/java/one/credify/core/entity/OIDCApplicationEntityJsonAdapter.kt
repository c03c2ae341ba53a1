/*
 * Converts OIDCApplicationEntity objects to and from JSON, mapping logo_url and app_url onto
 * logoUri and appUrl. Reading fills locals for all six keys and rejects null or missing values for
 * the four required strings. It also tracks in a bit mask whether categories appeared, so that its
 * empty-list default can be applied. The entity is then built through a reflective constructor
 * that is cached after first use. Writing emits the six keys in declaration order.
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
public class OIDCApplicationEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OIDCApplicationEntity>() {
  /**
   * selectName yields the position of a key in this list, which the when branches 0 to 5 rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo_url", "app_url",
      "scopes", "categories")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "scopes")

  private val nullableListOfOIDCConsumerCategoryEntityAdapter:
      JsonAdapter<List<OIDCConsumerCategoryEntity>?> =
      moshi.adapter<List<OIDCConsumerCategoryEntity>?>(Types.newParameterizedType(List::class.java,
      OIDCConsumerCategoryEntity::class.java), emptySet(), "categories")

  @Volatile
  private var constructorRef: Constructor<OIDCApplicationEntity>? = null

  /**
   * The capacity 43 matches the length of the text built below.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OIDCApplicationEntity").append(')') }

  override fun fromJson(reader: JsonReader): OIDCApplicationEntity {
    var id: String? = null
    var name: String? = null
    var logoUri: String? = null
    var appUrl: String? = null
    var scopes: List<String>? = null
    var categories: List<OIDCConsumerCategoryEntity>? = null
    // Only categories clears a bit, with 0xFFFFFFDF clearing bit 5. If the key is absent, the mask
    // stays -1 and categories becomes an empty list. If the key is present as null, the bit is
    // cleared and categories is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field throws here, naming both the property and its
        // JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> logoUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoUri", "logo_url",
            reader)
        3 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "app_url",
            reader)
        // scopes has no default, so an absent key leaves it null without touching the mask.
        4 -> scopes = nullableListOfStringAdapter.fromJson(reader)
        5 -> {
          categories = nullableListOfOIDCConsumerCategoryEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        else -> { }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<OIDCApplicationEntity> = this.constructorRef ?:
        OIDCApplicationEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A required key that never appeared is reported here, after the whole object has been read.
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      name ?: throw Util.missingProperty("name", "name", reader),
      logoUri ?: throw Util.missingProperty("logoUri", "logo_url", reader),
      appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
      scopes,
      categories,
      mask0,
      null
    )
  }

  /**
   * Null scopes or categories are still passed to their adapters, and whether the key is then
   * written depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: OIDCApplicationEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("logo_url")
    stringAdapter.toJson(writer, value.logoUri)
    writer.name("app_url")
    stringAdapter.toJson(writer, value.appUrl)
    writer.name("scopes")
    nullableListOfStringAdapter.toJson(writer, value.scopes)
    writer.name("categories")
    nullableListOfOIDCConsumerCategoryEntityAdapter.toJson(writer, value.categories)
    writer.endObject()
  }
}
