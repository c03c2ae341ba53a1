/*
 * Reads and writes UploadKYCOptionRequest as a JSON object with the keys update_identity, backup
 * and subject. The nested subject is handed to its own adapter from the same Moshi instance.
 * fromJson accepts the keys in any order and checks the required fields only after the object
 * closes.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadKYCOptionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UploadKYCOptionRequest>() {
  /**
   * Positions 0 to 2 must line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("update_identity", "backup",
      "subject")

  /**
   * One Boolean adapter is reused for both flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "updateIdentity")

  private val uploadKYCSubjectRequestAdapter: JsonAdapter<UploadKYCSubjectRequest> =
      moshi.adapter(UploadKYCSubjectRequest::class.java, emptySet(), "subject")

  /**
   * The capacity of 44 is the exact length: a 21-character prefix, the 22-character class name and
   * a closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UploadKYCOptionRequest").append(')') }

  override fun fromJson(reader: JsonReader): UploadKYCOptionRequest {
    var updateIdentity: Boolean? = null
    var backup: Boolean? = null
    var subject: UploadKYCSubjectRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null for either flag is rejected here, and a missing flag fails after endObject, so
        // neither flag ever defaults to false.
        0 -> updateIdentity = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("updateIdentity", "update_identity", reader)
        1 -> backup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backup",
            "backup", reader)
        2 -> subject = uploadKYCSubjectRequestAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subject", "subject", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only backup and subject fails here with a missing-property error
    // for updateIdentity (update_identity).
    return UploadKYCOptionRequest(
        updateIdentity = updateIdentity ?: throw Util.missingProperty("updateIdentity",
            "update_identity", reader),
        backup = backup ?: throw Util.missingProperty("backup", "backup", reader),
        subject = subject ?: throw Util.missingProperty("subject", "subject", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UploadKYCOptionRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("update_identity")
    booleanAdapter.toJson(writer, value.updateIdentity)
    writer.name("backup")
    booleanAdapter.toJson(writer, value.backup)
    writer.name("subject")
    uploadKYCSubjectRequestAdapter.toJson(writer, value.subject)
    writer.endObject()
  }

}
