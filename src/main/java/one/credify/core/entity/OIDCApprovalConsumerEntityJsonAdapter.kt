/*
 * Converts OIDCApprovalConsumerEntity to and from JSON with Moshi. fromJson reads the object's
 * keys in any order, matching each one against options by index. It holds each value in a nullable
 * local until endObject, then builds the entity, throwing if a required string is missing or null.
 * toJson writes all six keys in a fixed order. Both directions use the adapters taken from the
 * Moshi instance at construction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OIDCApprovalConsumerEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<OIDCApprovalConsumerEntity>() {

    /**
     * This order fixes the indices that selectName returns in fromJson; reordering these names
     * without changing the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "app_url",
        "logo_url",
        "categories",
    )

    /**
     * One adapter serves all five string fields, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Unlike the string reads, a null from this adapter is stored as is, so categories may stay
     * null.
     */
    private val nullableListOfOIDCConsumerCategoryEntityAdapter: JsonAdapter<List<OIDCConsumerCategoryEntity>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OIDCConsumerCategoryEntity::class.java,
            ),
            emptySet(),
            "categories",
        )

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter").append("(").append("OIDCApprovalConsumerEntity").append(")")
    }

    override fun fromJson(reader: JsonReader): OIDCApprovalConsumerEntity {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var appUrl: String? = null
        var logoUrl: String? = null
        var categories: List<OIDCConsumerCategoryEntity>? = null
        reader.beginObject()
        // Keys may come in any order, and a key that appears twice keeps the value read last.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped along with its value, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required string fails here, and the error names
                    // both the Kotlin property and its JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description",
                        reader
                    )
                }
                3 -> {
                    appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "app_url", reader)
                }
                4 -> {
                    logoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoUrl", "logo_url", reader)
                }
                5 -> {
                    categories = nullableListOfOIDCConsumerCategoryEntityAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A required key that never appeared gives a missing-property error, which differs from
        // the explicit-null error above; categories is checked by neither.
        return OIDCApprovalConsumerEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty(
                "description",
                "description",
                reader
            ),
            appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
            logoUrl = logoUrl ?: throw Util.missingProperty("logoUrl", "logo_url", reader),
            categories = categories,
        )
    }

    override fun toJson(writer: JsonWriter, value: OIDCApprovalConsumerEntity?) {
        // Null cannot be written directly; callers must wrap this adapter with nullSafe() to write
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("app_url")
        this.stringAdapter.toJson(writer, value.appUrl)
        writer.name("logo_url")
        this.stringAdapter.toJson(writer, value.logoUrl)
        // The categories key is always written, even when the list is null.
        writer.name("categories")
        this.nullableListOfOIDCConsumerCategoryEntityAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
