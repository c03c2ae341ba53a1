/*
 * Converts WalletEntity to and from a JSON object whose only known key, currencies, holds an array
 * handled by Moshi's adapter for List<CurrencyEntity>. Other keys are skipped on read, and toJson
 * writes the one property.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WalletEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("currencies")

    /**
     * The parameterized type lets Moshi build a list adapter that applies the CurrencyEntity
     * adapter to each element.
     */
    private val nullableListOfCurrencyEntityAdapter: JsonAdapter<List<CurrencyEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CurrencyEntity::class.java),
        emptySet(), "currencies")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("WalletEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): WalletEntity {
        var currencies: List<CurrencyEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> currencies = nullableListOfCurrencyEntityAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Since currencies has no default, a missing key and an explicit null both give null.
        return WalletEntity(
            currencies = currencies
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currencies")
        // A null list goes through the writer's null handling, so the key is dropped unless the
        // writer serializes nulls.
        nullableListOfCurrencyEntityAdapter.toJson(writer, value.currencies)
        writer.endObject()
    }
}
