/*
 * Converts ScopeEntity to and from JSON objects with Moshi, using value adapters fetched once at
 * construction. fromJson resolves each key through a fixed options table, fills local variables in
 * any key order and skips unknown keys. It builds the entity only after the object closes, and
 * fails if name or display_name is absent or null. toJson writes all nine keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScopeEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScopeEntity>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson must follow this order; priceEntity is matched literally, not in snake case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "display_name", "description", "priceEntity", "is_onetime_charge", "claims", "created_at",
      "updated_at")

  /**
   * Shared by id, description, created_at and updated_at.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Used for name and display_name; a null it returns is turned into an error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullablePriceEntityAdapter: JsonAdapter<PriceEntity?> =
      moshi.adapter(PriceEntity::class.java, emptySet(), "priceEntity")

  /**
   * javaObjectType requests the boxed Boolean so that a JSON null can be read.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOneTimeCharge")

  private val nullableListOfClaimEntityAdapter: JsonAdapter<List<ClaimEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClaimEntity::class.java),
      emptySet(), "claims")

  /**
   * Capacity 33 is the 21 characters of the prefix, plus 11 for ScopeEntity, plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ScopeEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): ScopeEntity {
    var id: String? = null
    var name: String? = null
    var displayName: String? = null
    var description: String? = null
    var priceEntity: PriceEntity? = null
    var isOneTimeCharge: Boolean? = null
    var claims: List<ClaimEntity>? = null
    var createdAt: String? = null
    var updatedAt: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a repeated key overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // An explicit null for a required key fails at once with unexpectedNull, while an absent
        // key is caught later by missingProperty.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "display_name", reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> priceEntity = nullablePriceEntityAdapter.fromJson(reader)
        5 -> isOneTimeCharge = nullableBooleanAdapter.fromJson(reader)
        6 -> claims = nullableListOfClaimEntityAdapter.fromJson(reader)
        7 -> createdAt = nullableStringAdapter.fromJson(reader)
        8 -> updatedAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only "name":"a" leaves displayName null, so construction
    // throws missingProperty for display_name.
    return ScopeEntity(
        id = id,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "display_name",
            reader),
        description = description,
        priceEntity = priceEntity,
        isOneTimeCharge = isOneTimeCharge,
        claims = claims,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
  }

  override fun toJson(writer: JsonWriter, value: ScopeEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written, including the literal priceEntity; whether null values appear
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("display_name")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("priceEntity")
    nullablePriceEntityAdapter.toJson(writer, value.priceEntity)
    writer.name("is_onetime_charge")
    nullableBooleanAdapter.toJson(writer, value.isOneTimeCharge)
    writer.name("claims")
    nullableListOfClaimEntityAdapter.toJson(writer, value.claims)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }
}
