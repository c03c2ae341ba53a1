/*
 * Reads and writes the response data object, which holds a string id and a list of
 * NewIdentityEntity values. Keys are matched by their position in a two-name table. List elements
 * go through an adapter that Moshi resolves for the parameterized List type. Both fields are
 * required and non-null in each direction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateAccountWithPasswordViaIDPassResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateAccountWithPasswordViaIDPassResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "identities")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can choose the NewIdentityEntity
     * adapter for each array element.
     */
    private val listOfNewIdentityEntityAdapter: JsonAdapter<List<NewIdentityEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewIdentityEntity::class.java),
        emptySet(), "identities")

    /**
     * 68 is 21 prefix characters, plus 46 of the class name, plus one closing parenthesis.
     */
    override fun toString(): String = buildString(68) {
            append("GeneratedJsonAdapter(").append("CreateAccountWithPasswordViaIDPassResponseData")
            append(')')
        }

    override
    fun fromJson(reader: JsonReader): CreateAccountWithPasswordViaIDPassResponseData {
        var id: String? = null
        var identities: List<NewIdentityEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // An empty JSON array is accepted as an empty list; only a null value fails.
                1 -> identities = listOfNewIdentityEntityAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("identities", "identities", reader)
            }
        }
        reader.endObject()
        // When both keys are absent, the id check runs first and is the one that throws.
        return CreateAccountWithPasswordViaIDPassResponseData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            identities = identities ?: throw Util.missingProperty("identities", "identities",
                    reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, `value`: CreateAccountWithPasswordViaIDPassResponseData?) {
        // Same rule as the request adapter: wrap with nullSafe() to allow a null value.
        if (`value` == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("identities")
        listOfNewIdentityEntityAdapter.toJson(writer, value.identities)
        writer.endObject()
    }
}
