/*
 * Converts RegionResponseData to and from a JSON object whose only known key is "regions", passing
 * the list of RegionEntity to an adapter taken from the Moshi instance at construction. Reading
 * walks the keys once and builds the result after endObject; writing emits the same single key.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RegionResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegionResponseData>() {
  /**
   * Pre-encoded key table: selectName returns 0 for "regions" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("regions")

  private val nullableListOfRegionEntityAdapter: JsonAdapter<List<RegionEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RegionEntity::class.java),
      emptySet(), "regions")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RegionResponseData").append(')')
      }

  override fun fromJson(reader: JsonReader): RegionResponseData {
    var regions: List<RegionEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "regions" key overwrites the earlier value, and a missing key leaves the list
        // null.
        0 -> regions = nullableListOfRegionEntityAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegionResponseData(
        regions = regions
    )
  }

  override fun toJson(writer: JsonWriter, value: RegionResponseData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("regions")
    nullableListOfRegionEntityAdapter.toJson(writer, value.regions)
    writer.endObject()
  }
}
