/*
 * Converts OfferListResponseData to and from a JSON object with the keys offers and credify_id.
 * While reading, each key is matched by index in the option table, unknown keys are skipped, and
 * the object is built after endObject. offers may be absent or null and stays null, while
 * credify_id must be present and non-null. Writing emits both keys and writes null when offers is
 * null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OfferListResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferListResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offers", "credify_id")

  /**
   * Because the adapter is nullable, offers accepts JSON null, and each element is decoded by the
   * adapter Moshi resolves for OfferEntity, so one invalid offer fails the whole response.
   */
  private val nullableListOfOfferEntityAdapter: JsonAdapter<List<OfferEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OfferEntity::class.java),
      emptySet(), "offers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "credifyId")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OfferListResponseData").append(')') }

  public override fun fromJson(reader: JsonReader): OfferListResponseData {
    var offers: List<OfferEntity>? = null
    var credifyId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so an absent "offers" key and "offers": null both leave
        // offers null.
        0 -> offers = nullableListOfOfferEntityAdapter.fromJson(reader)
        1 -> credifyId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("credifyId", "credify_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A response without credify_id throws missingProperty here.
    return OfferListResponseData(
        offers = offers,
        credifyId = credifyId ?: throw Util.missingProperty("credifyId", "credify_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: OfferListResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offers")
    nullableListOfOfferEntityAdapter.toJson(writer, value.offers)
    writer.name("credify_id")
    stringAdapter.toJson(writer, value.credifyId)
    writer.endObject()
  }
}
