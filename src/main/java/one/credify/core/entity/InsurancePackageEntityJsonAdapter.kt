/*
 * Maps InsurancePackageEntity to a JSON object with code, name and policy_url keys and back. The
 * two required strings share one non-null String adapter, while policy_url uses a separate
 * nullable one. fromJson collects each key into a local in any order and skips unknown keys. Only
 * after the closing brace does it check that code and name were seen.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InsurancePackageEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InsurancePackageEntity>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson, so this
   * order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name",
      "policy_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "policyUrl")

  override fun toString(): kotlin.String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InsurancePackageEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): InsurancePackageEntity {
    var code: String? = null
    var name: String? = null
    var policyUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for code or name fails at once, while a missing key fails later,
        // at construction.
        0 -> code = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> policyUrl = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InsurancePackageEntity(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        policyUrl = policyUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: InsurancePackageEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.stringAdapter.toJson(writer, value.code)
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("policy_url")
    this.nullableStringAdapter.toJson(writer, value.policyUrl)
    writer.endObject()
  }
}
