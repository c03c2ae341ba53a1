/*
 * Reads and writes EncryptedBackupResponseData as a JSON object with the single key "vnpt". It
 * hands the value to Moshi's adapter for VNPTEKYCResultEntity. Unknown keys are skipped. Because
 * the field is nullable, an absent key and a JSON null both yield null rather than an error.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EncryptedBackupResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EncryptedBackupResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vnpt")

    private val nullableVNPTEKYCResultEntityAdapter: JsonAdapter<VNPTEKYCResultEntity?> =
        moshi.adapter(VNPTEKYCResultEntity::class.java, emptySet(), "vnpt")

    /**
     * 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("EncryptedBackupResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): EncryptedBackupResponseData {
        var vnpt: VNPTEKYCResultEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vnpt = nullableVNPTEKYCResultEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EncryptedBackupResponseData(
            vnpt = vnpt
        )
    }

    override fun toJson(writer: JsonWriter, value: EncryptedBackupResponseData?) {
        // Only the top-level value must be non-null; a null vnpt inside it is passed on to the
        // delegate adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vnpt")
        nullableVNPTEKYCResultEntityAdapter.toJson(writer, value.vnpt)
        writer.endObject()
    }
}
