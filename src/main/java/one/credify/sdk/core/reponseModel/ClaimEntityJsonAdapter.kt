/*
 * Converts ClaimEntity objects to and from JSON objects through Moshi. fromJson matches each key
 * against a fixed option list and hands its value to one of several delegate adapters, which are
 * built once from the Moshi instance passed to the constructor. Keys may arrive in any order, and
 * the object is built only after the whole JSON object is read. Only name and value_type are
 * required; every other field may be absent or null. toJson writes all fourteen key names in the
 * same order as the option list.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import one.credify.core.entity.ScopeEntity
import one.credify.sdk.core.model.ValueType

class ClaimEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimEntity>() {

    /**
     * The position of each name here is the case number in fromJson's when, so reordering or
     * inserting names shifts the mapping; for example "value_type" is index 6 and "input" is index
     * 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "scope_id", "main_claim_id", "name", "display_name", "description", "value_type",
        "is_active", "min_value", "max_value", "nested", "scope", "value", "input"
    )
    /**
     * One nullable string adapter serves all seven optional string keys, both when reading and
     * when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "id"
    )

    /**
     * Typed as non-null, so a JSON null for name is rejected in fromJson rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "name"
    )

    private val valueTypeAdapter: JsonAdapter<ValueType> = moshi.adapter<ValueType>(
        ValueType::class.java, emptySet(), "valueType"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "isActive"
    )

    /**
     * Elements are requested as Any, so Moshi returns them in its default shapes: maps, lists,
     * strings, doubles and booleans.
     */
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any?>?> = moshi.adapter<List<Any?>?>(
        Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "nested"
    )

    private val nullableScopeEntityAdapter: JsonAdapter<ScopeEntity?> = moshi.adapter<ScopeEntity?>(
        ScopeEntity::class.java, emptySet(), "scope"
    )

    /**
     * Shared by value and input, which can hold any JSON value, including nested objects and
     * arrays.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(
        Any::class.java, emptySet(), "value"
    )

    /**
     * Every local starts as null, so a key that never appears is told apart from one that does;
     * the two required fields are checked only after the loop.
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
        var nested: List<Any?>? = null
        var scope: ScopeEntity? = null
        var value: Any? = null
        var input: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its whole value ignores keys not in the option
                    // list, along with any nested structure under them.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> scopeId = nullableStringAdapter.fromJson(reader)
                2 -> mainClaimId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for name fails here with unexpectedNull. A missing name
                // key fails later with missingProperty.
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                4 -> displayName = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                // value_type follows the same rule as name: an explicit null fails here and a
                // missing key fails when the object is built.
                6 -> valueType = valueTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("valueType", "value_type", reader)
                7 -> isActive = nullableBooleanAdapter.fromJson(reader)
                8 -> minValue = nullableStringAdapter.fromJson(reader)
                9 -> maxValue = nullableStringAdapter.fromJson(reader)
                10 -> nested = nullableListOfAnyAdapter.fromJson(reader)
                11 -> scope = nullableScopeEntityAdapter.fromJson(reader)
                12 -> value = nullableAnyAdapter.fromJson(reader)
                13 -> input = nullableAnyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, because each case simply overwrites its
        // local.
        return ClaimEntity(
            id = id,
            scopeId = scopeId,
            mainClaimId = mainClaimId,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            displayName = displayName,
            description = description,
            valueType = valueType ?: throw Util.missingProperty(
                "valueType", "value_type", reader
            ),
            isActive = isActive,
            minValue = minValue,
            maxValue = maxValue,
            nested = nested,
            scope = scope,
            value = value,
            input = input
        )
    }

    override fun toJson(writer: JsonWriter, value: ClaimEntity?) {
        // A null root is rejected; callers who need nulls must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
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
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value.value)
        writer.name("input")
        nullableAnyAdapter.toJson(writer, value.input)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ClaimEntity"})"
    }
}
