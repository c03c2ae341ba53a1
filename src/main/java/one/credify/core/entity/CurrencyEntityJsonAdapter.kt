/*
 * Reads and writes CurrencyEntity as a JSON object, handing each value type to an adapter obtained
 * from the supplied Moshi instance. fromJson gathers every known key into a nullable local and
 * skips unknown keys with their values. Required properties are checked only when the object is
 * constructed. toJson always writes all eight keys in one fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.ChainType

public class CurrencyEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CurrencyEntity>() {
  /**
   * The position of each name is the index that selectName returns, so the branches 0 to 7 in
   * fromJson must follow this order; for example, "rate" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "chain_type",
      "logo_uri", "is_transferable", "rate", "identifier", "source", "asset")

  /**
   * One nullable adapter serves name, logo_uri and source, and the non-null stringAdapter serves
   * rate and identifier.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * How ChainType values are read and written is left to whatever adapter Moshi supplies for that
   * type.
   */
  private val chainTypeAdapter: JsonAdapter<ChainType> = moshi.adapter(ChainType::class.java,
      emptySet(), "chainType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "transferrable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rate")

  private val assetEntityAdapter: JsonAdapter<AssetEntity> = moshi.adapter(AssetEntity::class.java,
      emptySet(), "asset")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CurrencyEntity").append(')')
      }

  public override fun fromJson(reader: JsonReader): CurrencyEntity {
    var name: String? = null
    var chainType: ChainType? = null
    var logoUri: String? = null
    var transferrable: Boolean? = null
    var rate: String? = null
    var identifier: String? = null
    var source: String? = null
    var asset: AssetEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Nullable fields accept a JSON null and keep null as their value.
        0 -> name = nullableStringAdapter.fromJson(reader)
        // Required fields reject an explicit null at once, and the error names both the property
        // and its JSON key.
        1 -> chainType = chainTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("chainType", "chain_type", reader)
        2 -> logoUri = nullableStringAdapter.fromJson(reader)
        3 -> transferrable = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transferrable", "is_transferable", reader)
        4 -> rate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rate", "rate", reader)
        5 -> identifier = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("identifier", "identifier", reader)
        6 -> source = nullableStringAdapter.fromJson(reader)
        7 -> asset = assetEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("asset", "asset", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen leave their locals null. A missing required key then throws missingProperty,
    // so a payload without "asset" fails even if every other key is present, while a missing name,
    // logo_uri or source gives null.
    return CurrencyEntity(
        name = name,
        chainType = chainType ?: throw Util.missingProperty("chainType", "chain_type", reader),
        logoUri = logoUri,
        transferrable = transferrable ?: throw Util.missingProperty("transferrable",
            "is_transferable", reader),
        rate = rate ?: throw Util.missingProperty("rate", "rate", reader),
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        source = source,
        asset = asset ?: throw Util.missingProperty("asset", "asset", reader)
    )
  }

  /**
   * A null value throws; wrap the adapter with nullSafe to write a null CurrencyEntity.
   */
  public override fun toJson(writer: JsonWriter, value: CurrencyEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("chain_type")
    chainTypeAdapter.toJson(writer, value.chainType)
    writer.name("logo_uri")
    nullableStringAdapter.toJson(writer, value.logoUri)
    writer.name("is_transferable")
    booleanAdapter.toJson(writer, value.transferrable)
    writer.name("rate")
    stringAdapter.toJson(writer, value.rate)
    writer.name("identifier")
    stringAdapter.toJson(writer, value.identifier)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("asset")
    assetEntityAdapter.toJson(writer, value.asset)
    writer.endObject()
  }
}
