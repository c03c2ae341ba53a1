/*
 * Reads and writes ProfileEntity as a JSON object for Moshi. fromJson matches each key against a
 * fixed option list, hands the value to that part's adapter, and records in a bit mask which keys
 * it saw. It then builds the object through Kotlin's default-argument constructor, which is found
 * by reflection once and cached. toJson writes all nine keys in a fixed order through the same
 * part adapters, which are fetched once from the Moshi instance given to the constructor.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
class ProfileEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileEntity>() {
    /**
     * These positions are the indexes that selectName returns and that the when branches in
     * fromJson test, so the order must stay in step with them: name is 0 and gender is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "local_name", "emails",
            "phones", "dob", "address", "nationality", "giid", "gender")

    /**
     * Serves both name and local_name, since both hold a NameEntity.
     */
    private val nullableNameEntityAdapter: JsonAdapter<NameEntity?> = moshi.adapter(NameEntity::class.java,
            emptySet(), "name")

    /**
     * Built from a parameterized List type so that each element is read by the EmailEntity
     * adapter.
     */
    private val nullableListOfEmailEntityAdapter: JsonAdapter<List<EmailEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EmailEntity::class.java),
            emptySet(), "emails")

    private val nullableListOfPhoneEntityAdapter: JsonAdapter<List<PhoneEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PhoneEntity::class.java),
            emptySet(), "phones")

    private val nullableDOBEntityAdapter: JsonAdapter<DOBEntity?> = moshi.adapter(DOBEntity::class.java,
            emptySet(), "dob")

    private val nullableAddressEntityAdapter: JsonAdapter<AddressEntity?> =
            moshi.adapter(AddressEntity::class.java, emptySet(), "address")

    private val nullableNationalityEntityAdapter: JsonAdapter<NationalityEntity?> =
            moshi.adapter(NationalityEntity::class.java, emptySet(), "nationality")

    private val nullableGIIDEntityAdapter: JsonAdapter<GIIDEntity?> =
            moshi.adapter(GIIDEntity::class.java, emptySet(), "giid")

    private val nullableGenderEntityAdapter: JsonAdapter<GenderEntity?> =
            moshi.adapter(GenderEntity::class.java, emptySet(), "gender")

    /**
     * Caches the reflected constructor. Volatile makes a stored value visible to other threads;
     * two threads racing here may both look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileEntity>? = null

    /**
     * The 35 only presizes the builder; the text reads GeneratedJsonAdapter(ProfileEntity).
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ProfileEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): ProfileEntity {
        var name: NameEntity? = null
        var localName: NameEntity? = null
        var emails: List<EmailEntity>? = null
        var phones: List<PhoneEntity>? = null
        var dob: DOBEntity? = null
        var address: AddressEntity? = null
        var nationality: NationalityEntity? = null
        var giid: GIIDEntity? = null
        var gender: GenderEntity? = null
        // All bits start set, meaning every parameter takes its default; bit n is cleared when the
        // key at option index n is read. For input holding only emails, mask0 ends as 0xFFFFFFFB,
        // so only the third parameter takes the parsed value.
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
                    name = nullableNameEntityAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value. A JSON null still clears the
                    // bit, so the parameter receives whatever the adapter returned instead of its
                    // default.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    localName = nullableNameEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    emails = nullableListOfEmailEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    phones = nullableListOfPhoneEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    dob = nullableDOBEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    address = nullableAddressEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    nationality = nullableNationalityEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    giid = nullableGIIDEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    gender = nullableGenderEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()
        // The nine field types followed by an int mask and the marker class match the signature of
        // Kotlin's default-argument constructor.
        val localConstructor: Constructor<ProfileEntity> = this.constructorRef ?:
                ProfileEntity::class.java.getDeclaredConstructor(NameEntity::class.java,
                NameEntity::class.java, List::class.java, List::class.java, DOBEntity::class.java,
                AddressEntity::class.java, NationalityEntity::class.java, GIIDEntity::class.java,
                GenderEntity::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The trailing null fills the marker slot, and the mask tells the constructor which of the
        // nine values to replace with defaults.
        return localConstructor.newInstance(name, localName, emails, phones, dob, address,
                nationality, giid, gender, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ProfileEntity?) {
        // This adapter rejects a null value; writing a null needs the nullSafe wrapper named in
        // the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each of the nine keys is named in turn, whether or not its value is null, and the
        // matching part adapter writes the value.
        writer.beginObject()
        writer.name("name")
        nullableNameEntityAdapter.toJson(writer, value.name)
        writer.name("local_name")
        nullableNameEntityAdapter.toJson(writer, value.localName)
        writer.name("emails")
        nullableListOfEmailEntityAdapter.toJson(writer, value.emails)
        writer.name("phones")
        nullableListOfPhoneEntityAdapter.toJson(writer, value.phones)
        writer.name("dob")
        nullableDOBEntityAdapter.toJson(writer, value.dob)
        writer.name("address")
        nullableAddressEntityAdapter.toJson(writer, value.address)
        writer.name("nationality")
        nullableNationalityEntityAdapter.toJson(writer, value.nationality)
        writer.name("giid")
        nullableGIIDEntityAdapter.toJson(writer, value.giid)
        writer.name("gender")
        nullableGenderEntityAdapter.toJson(writer, value.gender)
        writer.endObject()
    }
}
