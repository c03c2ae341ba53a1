/*
 * Reads and writes IdentityModel as a JSON object with the keys category, source and profile,
 * passing each value to the Moshi adapter for its type. Reading collects the three fields and a
 * bit mask of which keys appeared. It then builds the model through Kotlin's defaults constructor,
 * which is looked up by reflection once and cached. Writing emits all three keys every time,
 * including those whose value is null.
 */
package one.credify.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IdentityModelJsonAdapter(moshi: Moshi) : JsonAdapter<IdentityModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("category", "source", "profile")

    private val nullableIdentityCategoryAdapter: JsonAdapter<IdentityCategory?> =
        moshi.adapter(IdentityCategory::class.java, emptySet(), "category")

    private val nullableIdentitySourceAdapter: JsonAdapter<IdentitySource?> =
        moshi.adapter(IdentitySource::class.java, emptySet(), "source")

    private val nullableAccountProfileModelAdapter: JsonAdapter<AccountProfileModel?> =
        moshi.adapter(AccountProfileModel::class.java, emptySet(), "profile")

    @Volatile
    private var constructorRef: Constructor<IdentityModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "IdentityModel" + ")"

    override fun fromJson(reader: JsonReader): IdentityModel {
        var category: IdentityCategory? = null
        var source: IdentitySource? = null
        var profile: AccountProfileModel? = null
        // All bits start set. A set bit tells the defaults constructor to use the declared default
        // for that parameter, so an absent key gets the default rather than the local null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    category = nullableIdentityCategoryAdapter.fromJson(reader)
                    // Clearing bit 0 marks category as present, even when the JSON value was null.
                    // For example, reading category and then profile gives -1 and ~1 and ~4, which
                    // is 0xFFFFFFFA, so only source (bit 1) still takes its default.
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    source = nullableIdentitySourceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    profile = nullableAccountProfileModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
            }
        }
        reader.endObject()
        // @Volatile makes the cached constructor visible across threads. Threads racing on the
        // first call each look it up and store an equivalent value.
        val localConstructor: Constructor<IdentityModel> = constructorRef ?: IdentityModel::class.java.getDeclaredConstructor(
            IdentityCategory::class.java,
            IdentitySource::class.java,
            AccountProfileModel::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter, which exists only to give this constructor
        // a distinct signature.
        return localConstructor.newInstance(
            category,
            source,
            profile,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: IdentityModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        nullableIdentityCategoryAdapter.toJson(writer, value.category)
        writer.name("source")
        nullableIdentitySourceAdapter.toJson(writer, value.source)
        writer.name("profile")
        nullableAccountProfileModelAdapter.toJson(writer, value.profile)
        writer.endObject()
    }
}
