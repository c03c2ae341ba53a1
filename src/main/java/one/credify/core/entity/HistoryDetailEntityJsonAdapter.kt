/*
 * Converts HistoryDetailEntity to and from a JSON object with snake_case keys. Each property goes
 * through a nullable adapter that the Moshi instance supplies at construction. When reading, keys
 * are matched against a fixed options table whose positions line up with the when branches, so
 * every field is optional and stays null if its key is absent. When writing, all seven keys are
 * emitted in a fixed order, including those whose value is null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import one.credify.core.model.IdentitySource

class HistoryDetailEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HistoryDetailEntity>() {
  /**
   * selectName returns the position of a name in this list, so indexes 0 to 6 must stay aligned
   * with the when branches in fromJson; reordering names without reordering the branches would put
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identity_type", "changes",
      "asset", "from", "to", "client", "offer")

  private val nullableIdentitySourceAdapter: JsonAdapter<IdentitySource?> =
      moshi.adapter(IdentitySource::class.java, emptySet(), "identityType")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "changes")

  private val nullableAssetEntityAdapter: JsonAdapter<AssetEntity?> =
      moshi.adapter(AssetEntity::class.java, emptySet(), "asset")

  /**
   * One adapter serves both the from and to keys, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "from")

  private val nullableClientEntityAdapter: JsonAdapter<ClientEntity?> =
      moshi.adapter(ClientEntity::class.java, emptySet(), "client")

  private val nullableHistoryOfferEntityAdapter: JsonAdapter<HistoryOfferEntity?> =
      moshi.adapter(HistoryOfferEntity::class.java, emptySet(), "offer")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HistoryDetailEntity").append(')') }

  override fun fromJson(reader: JsonReader): HistoryDetailEntity {
    var identityType: IdentitySource? = null
    var changes: List<String>? = null
    var asset: AssetEntity? = null
    var from: String? = null
    var to: String? = null
    var client: ClientEntity? = null
    var offer: HistoryOfferEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options yields -1; for example, a payload carrying an extra "note" key falls
      // to the skip branch instead of failing the parse.
      when (reader.selectName(options)) {
        0 -> identityType = nullableIdentitySourceAdapter.fromJson(reader)
        1 -> changes = nullableListOfStringAdapter.fromJson(reader)
        2 -> asset = nullableAssetEntityAdapter.fromJson(reader)
        3 -> from = nullableStringAdapter.fromJson(reader)
        4 -> to = nullableStringAdapter.fromJson(reader)
        5 -> client = nullableClientEntityAdapter.fromJson(reader)
        6 -> offer = nullableHistoryOfferEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // If a key appears twice, the later value wins, because each branch simply reassigns its
    // local.
    reader.endObject()
    return HistoryDetailEntity(
        identityType = identityType,
        changes = changes,
        asset = asset,
        from = from,
        to = to,
        client = client,
        offer = offer
    )
  }

  override fun toJson(writer: JsonWriter, value: HistoryDetailEntity?) {
    // Only non-null values are accepted here; a caller that must write null has to use the
    // nullSafe wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties still have their names written, so the output lists all seven keys unless
    // the writer's serializeNulls setting drops null entries.
    writer.beginObject()
    writer.name("identity_type")
    nullableIdentitySourceAdapter.toJson(writer, value.identityType)
    writer.name("changes")
    nullableListOfStringAdapter.toJson(writer, value.changes)
    writer.name("asset")
    nullableAssetEntityAdapter.toJson(writer, value.asset)
    writer.name("from")
    nullableStringAdapter.toJson(writer, value.from)
    writer.name("to")
    nullableStringAdapter.toJson(writer, value.to)
    writer.name("client")
    nullableClientEntityAdapter.toJson(writer, value.client)
    writer.name("offer")
    nullableHistoryOfferEntityAdapter.toJson(writer, value.offer)
    writer.endObject()
  }
}
