/*
 * Converts IdentityEntity to and from a JSON object with the keys category, source and profile,
 * and hands each value to an adapter taken from the Moshi instance. fromJson records in a bit mask
 * which keys appeared. It passes that mask, with the values read, to the entity's default-argument
 * constructor, which it finds by reflection once and keeps in constructorRef.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource

class IdentityEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdentityEntity>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "source", "profile")

    private val nullableIdentityCategoryAdapter: JsonAdapter<IdentityCategory?> =
        moshi.adapter(IdentityCategory::class.java, emptySet(), "category")

    private val nullableIdentitySourceAdapter: JsonAdapter<IdentitySource?> =
        moshi.adapter(IdentitySource::class.java, emptySet(), "source")

    private val nullableAccountProfileEntityAdapter: JsonAdapter<AccountProfileEntity?> =
        moshi.adapter(AccountProfileEntity::class.java, emptySet(), "profile")

    @Volatile
    private var constructorRef: Constructor<IdentityEntity>? = null

    /**
     * 36 is the exact length of the text: 21 prefix characters, 14 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("IdentityEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): IdentityEntity {
        var category: IdentityCategory? = null
        var source: IdentitySource? = null
        var profile: AccountProfileEntity? = null
        // Each bit cleared marks a property that was present; the rest get their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so category becomes null rather than
                    // taking its default.
                    category = nullableIdentityCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFEL.toInt()
                }
                1 -> {
                    source = nullableIdentitySourceAdapter.fromJson(reader)
                    // Example: an object holding only source leaves mask0 at -3 (0xFFFFFFFD). Bits
                    // 0 and 2 stay set, so category and profile take their defaults.
                    mask0 = mask0 and 0xFFFFFFFDL.toInt()
                }
                2 -> {
                    profile = nullableAccountProfileEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFBL.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter list matches Kotlin's default-argument constructor: the three properties,
        // then the int mask, then a marker parameter, which receives null in the call below.
        val localConstructor: Constructor<IdentityEntity> = constructorRef ?:
            IdentityEntity::class.java.getDeclaredConstructor(
                    IdentityCategory::class.java,
                    IdentitySource::class.java,
                    AccountProfileEntity::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        return localConstructor.newInstance(category, source, profile, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: IdentityEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out in this fixed order, and this method does no null check on the values.
        writer.name("category")
        nullableIdentityCategoryAdapter.toJson(writer, value.category)
        writer.name("source")
        nullableIdentitySourceAdapter.toJson(writer, value.source)
        writer.name("profile")
        nullableAccountProfileEntityAdapter.toJson(writer, value.profile)
        writer.endObject()
    }
}
