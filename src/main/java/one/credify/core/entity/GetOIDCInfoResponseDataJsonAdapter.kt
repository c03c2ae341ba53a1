/*
 * Converts GetOIDCInfoResponseData to and from JSON objects with Moshi. Three delegate adapters
 * are fetched once from the Moshi instance at construction: one for nullable strings, one for
 * non-null strings and one for string lists. Both fromJson and toJson send each field through the
 * adapter that matches its declared type. Reading matches keys by index against a fixed options
 * table, collects the values in local variables, then builds the object and rejects any required
 * field that was never set. Writing emits all eight keys in table order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetOIDCInfoResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetOIDCInfoResponseData>() {

    /**
     * The position of each name here is its branch number in fromJson's when, so reordering this
     * list means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "client_id", "client_uri", "client_name", "client_logo_uri", "client_policy_uri",
        "requested_scopes", "client_scopes"
    )

    /**
     * Shared by id, uri and policyUri, the only fields that accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clientId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "requestScopes"
        )

    override fun toString(): String {
        // The capacity 45 is the exact length of the result: 21 characters of prefix, 23 of class
        // name and 1 closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("GetOIDCInfoResponseData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetOIDCInfoResponseData {
        // Every local starts null, so after the loop null means the key never appeared, or that an
        // optional key held JSON null.
        var id: String? = null
        var clientId: String? = null
        var uri: String? = null
        var name: String? = null
        var logoUri: String? = null
        var policyUri: String? = null
        var requestScopes: List<String>? = null
        var clientScopes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for an unknown key; a key that
            // appears twice overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                // A JSON null on a required key fails here with unexpectedNull, which is a
                // different error from the missingProperty raised later when the key is absent.
                1 -> clientId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "client_name", reader)
                4 -> logoUri = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("logoUri", "client_logo_uri", reader)
                5 -> policyUri = nullableStringAdapter.fromJson(reader)
                6 -> requestScopes = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestScopes", "requested_scopes", reader)
                7 -> clientScopes = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientScopes", "client_scopes", reader)
                -1 -> {
                    // Unknown keys are consumed along with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so an object lacking client_name is
        // read in full before missingProperty reports "name".
        return GetOIDCInfoResponseData(
            id = id,
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            uri = uri,
            name = name ?: throw Util.missingProperty("name", "client_name", reader),
            logoUri = logoUri ?: throw Util.missingProperty("logoUri", "client_logo_uri", reader),
            policyUri = policyUri,
            requestScopes = requestScopes ?: throw Util.missingProperty(
                "requestScopes",
                "requested_scopes",
                reader
            ),
            clientScopes = clientScopes
                ?: throw Util.missingProperty("clientScopes", "client_scopes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetOIDCInfoResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options-table order, whatever order they arrived in.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("client_uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.name("client_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("client_logo_uri")
        stringAdapter.toJson(writer, value.logoUri)
        writer.name("client_policy_uri")
        nullableStringAdapter.toJson(writer, value.policyUri)
        writer.name("requested_scopes")
        listOfStringAdapter.toJson(writer, value.requestScopes)
        writer.name("client_scopes")
        listOfStringAdapter.toJson(writer, value.clientScopes)
        writer.endObject()
    }
}
