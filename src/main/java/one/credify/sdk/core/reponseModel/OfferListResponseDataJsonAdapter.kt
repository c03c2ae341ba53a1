/*
 * Converts between OfferListResponseData and a JSON object with the keys "offers" and
 * "credify_id", using adapters taken from the given Moshi instance. fromJson reads the object in
 * one pass and sends each known key to its adapter. It builds the result only after endObject, and
 * toJson writes both keys in a fixed order. "offers" may be absent or null, but "credify_id" must
 * be present and non-null.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier",
    "UNCHECKED_CAST")
internal class OfferListResponseDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<OfferListResponseData>() {
  /**
   * The order of names sets the indexes: selectName returns 0 for "offers" and 1 for "credify_id",
   * which match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offers", "credify_id")

  private val nullableListOfOfferEntityAdapter: JsonAdapter<List<OfferEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OfferEntity::class.java), emptySet(),
      "offers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "credifyId")

  /**
   * The capacity 43 is 21 characters for "GeneratedJsonAdapter(", 21 for "OfferListResponseData"
   * and 1 for ')'.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OfferListResponseData").append(')') 
  }

  public override fun fromJson(reader: JsonReader): OfferListResponseData {
    var offers: List<OfferEntity>? = null
    var credifyId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offers = nullableListOfOfferEntityAdapter.fromJson(reader)
        // An explicit JSON null here throws unexpectedNull, while an absent key reaches
        // missingProperty below.
        1 -> credifyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credifyId",
            "credify_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key is skipped first and then its whole value, so extra fields, nested or
          // not, are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value wins; a missing credify_id is reported only after the
    // whole object has been read.
    return OfferListResponseData(
        offers = offers,
        credifyId = credifyId ?: throw Util.missingProperty("credifyId", "credify_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OfferListResponseData?) {
    if (value_ == null) {
      // A null value is rejected here; writing null needs the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offers")
    nullableListOfOfferEntityAdapter.toJson(writer, value_.offers)
    writer.name("credify_id")
    stringAdapter.toJson(writer, value_.credifyId)
    writer.endObject()
  }
}
