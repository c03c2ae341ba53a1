/*
 * Reads and writes GetOfferResponseData as a JSON object with one required "offer" field, passing
 * the offer's contents to the OfferEntity adapter that Moshi gives at construction. fromJson walks
 * the object's names once, skips unknown ones, and fails if offer is null or absent. toJson writes
 * that one field back.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetOfferResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetOfferResponseData>() {
  /**
   * selectName returns 0 for "offer" from this table, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offer")

  private val offerEntityAdapter: JsonAdapter<OfferEntity> = moshi.adapter(OfferEntity::class.java,
      emptySet(), "offer")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GetOfferResponseData").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetOfferResponseData {
    var offer: OfferEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offer = offerEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offer",
            "offer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The missing-offer check runs only after endObject, so the whole object is read first; {}
    // reaches here with offer still null and throws.
    reader.endObject()
    return GetOfferResponseData(
        offer = offer ?: throw Util.missingProperty("offer", "offer", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetOfferResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offer")
    offerEntityAdapter.toJson(writer, value.offer)
    writer.endObject()
  }
}
