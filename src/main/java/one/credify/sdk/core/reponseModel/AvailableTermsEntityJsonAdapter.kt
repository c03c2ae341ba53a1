/*
 * Moshi adapter that maps AvailableTermsEntity to and from JSON and hands each field to its own
 * adapter. Every field is nullable and has no default, so a missing or null key just leaves that
 * field null and the constructor is called directly. Unknown keys are skipped. toJson writes
 * duration, fee and interest in that order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AvailableTermsEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailableTermsEntity>() {
  /**
   * fromJson's when branches depend on this index order: 0 is duration, 1 is fee and 2 is
   * interest.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "fee", "interest")

  private val nullableDurationEntityAdapter: JsonAdapter<DurationEntity?> =
      moshi.adapter<DurationEntity?>(DurationEntity::class.java, emptySet(), "duration")

  private val nullableAvailableTermsFeeEntityAdapter: JsonAdapter<AvailableTermsFeeEntity?> =
        moshi.adapter<AvailableTermsFeeEntity?>(AvailableTermsFeeEntity::class.java, emptySet(),
        "fee")

  /**
   * The boxed Float class is requested so that a JSON null interest can be read as null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
        emptySet(), "interest")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AvailableTermsEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): AvailableTermsEntity {
    var duration: DurationEntity? = null
    var fee: AvailableTermsFeeEntity? = null
    var interest: Float? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> duration = nullableDurationEntityAdapter.fromJson(reader)
        1 -> fee = nullableAvailableTermsFeeEntityAdapter.fromJson(reader)
        2 -> interest = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AvailableTermsEntity(
        duration = duration,
        fee = fee,
        interest = interest,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AvailableTermsEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    nullableDurationEntityAdapter.toJson(writer, value_.duration)
    writer.name("fee")
    nullableAvailableTermsFeeEntityAdapter.toJson(writer, value_.fee)
    writer.name("interest")
    nullableFloatAdapter.toJson(writer, value_.interest)
    writer.endObject()
  }
}
