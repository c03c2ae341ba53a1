/*
 * Converts ClaimEntity objects to and from JSON objects with snake_case keys using Moshi. fromJson
 * reads keys in any order into local variables by matching them against the options table. It
 * hands each value to a per-type adapter that the constructor builds once from the Moshi instance,
 * then builds the entity, requiring name and value_type. toJson writes all thirteen keys in the
 * same fixed order as the options table.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import one.credify.core.model.ValueType

class ClaimEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClaimEntity>() {
  /**
   * The position of each name here is the branch number that selectName returns in fromJson, so
   * inserting or reordering a name means renumbering the when branches; for example "value_type"
   * sits at index 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "scope_id",
      "main_claim_id", "name", "display_name", "description", "value_type", "is_active",
      "min_value", "max_value", "nested", "scope", "input")

  /**
   * One instance serves id, scope_id, main_claim_id, display_name, description, min_value and
   * max_value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Used only for name; because the type is non-null, a JSON null for name makes fromJson throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val valueTypeAdapter: JsonAdapter<ValueType> = moshi.adapter(ValueType::class.java,
      emptySet(), "valueType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isActive")

  /**
   * The element type is Any, so elements come back as untyped JSON values rather than specific
   * entities.
   */
  private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "nested")

  private val nullableScopeEntityAdapter: JsonAdapter<ScopeEntity?> =
      moshi.adapter(ScopeEntity::class.java, emptySet(), "scope")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "input")

  /**
   * The capacity 33 is the exact length of the result: 21 characters for the prefix, 11 for
   * ClaimEntity and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ClaimEntity").append(')') }

  /**
   * Keys absent from the JSON leave their variable null; if a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ClaimEntity {
    var id: String? = null
    var scopeId: String? = null
    var mainClaimId: String? = null
    var name: String? = null
    var displayName: String? = null
    var description: String? = null
    var valueType: ValueType? = null
    var isActive: Boolean? = null
    var minValue: String? = null
    var maxValue: String? = null
    var nested: List<Any>? = null
    var scope: ScopeEntity? = null
    var input: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> scopeId = nullableStringAdapter.fromJson(reader)
        2 -> mainClaimId = nullableStringAdapter.fromJson(reader)
        // An explicit null fails here with unexpectedNull, while a missing key is only detected
        // after the loop by missingProperty.
        3 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        4 -> displayName = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        6 -> valueType = valueTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("valueType", "value_type", reader)
        7 -> isActive = nullableBooleanAdapter.fromJson(reader)
        8 -> minValue = nullableStringAdapter.fromJson(reader)
        9 -> maxValue = nullableStringAdapter.fromJson(reader)
        10 -> nested = nullableListOfAnyAdapter.fromJson(reader)
        11 -> scope = nullableScopeEntityAdapter.fromJson(reader)
        12 -> input = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the next
          // hasNext call lands on the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required-field checks run only here, after the whole object has been consumed, so a
    // missing name is reported before a missing value_type.
    return ClaimEntity(
        id = id,
        scopeId = scopeId,
        mainClaimId = mainClaimId,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        displayName = displayName,
        description = description,
        valueType = valueType ?: throw Util.missingProperty("valueType", "value_type", reader),
        isActive = isActive,
        minValue = minValue,
        maxValue = maxValue,
        nested = nested,
        scope = scope,
        input = input,
    )
  }

  /**
   * A null value is rejected outright; callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ClaimEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Null fields are passed to the writer, whose null-serialization setting decides whether the
    // name is emitted with null or dropped.
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("scope_id")
    nullableStringAdapter.toJson(writer, value.scopeId)
    writer.name("main_claim_id")
    nullableStringAdapter.toJson(writer, value.mainClaimId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("value_type")
    valueTypeAdapter.toJson(writer, value.valueType)
    writer.name("is_active")
    nullableBooleanAdapter.toJson(writer, value.isActive)
    writer.name("min_value")
    nullableStringAdapter.toJson(writer, value.minValue)
    writer.name("max_value")
    nullableStringAdapter.toJson(writer, value.maxValue)
    writer.name("nested")
    nullableListOfAnyAdapter.toJson(writer, value.nested)
    writer.name("scope")
    nullableScopeEntityAdapter.toJson(writer, value.scope)
    writer.name("input")
    nullableAnyAdapter.toJson(writer, value.input)
    writer.endObject()
  }
}
