/*
 * Converts AccountNotificationEntity to and from a JSON object whose keys differ from the Kotlin
 * property names, for example "id" for accountId and "localize_args" for localizationArgs. Moshi
 * supplies the delegate adapters once, at construction. fromJson collects values in any key order
 * into locals and builds the entity only after the object closes. toJson writes all eight keys in
 * a fixed order. Every field except data may be absent or null, but data must be present and
 * non-null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [AccountNotificationEntity] with Moshi.
 */
public class AccountNotificationEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccountNotificationEntity>() {
  /**
   * The position in this list is the index selectName returns, so the when branches in fromJson
   * must keep the same order; for example "body_loc_key" is index 3 and fills localizationKey.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "body",
      "body_loc_key", "localize_args", "title_loc_key", "title_loc_args", "data")

  /**
   * One String adapter serves all five string fields; the last argument only labels the property
   * in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountId")

  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "localizationArgs")

  private val notificationDataEntityAdapter: JsonAdapter<NotificationDataEntity> =
      moshi.adapter(NotificationDataEntity::class.java, emptySet(), "data")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AccountNotificationEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): AccountNotificationEntity {
    var accountId: String? = null
    var title: String? = null
    var body: String? = null
    var localizationKey: String? = null
    var localizationArgs: Array<String>? = null
    var titleLocalizationKey: String? = null
    var titleLocalizationArgs: Array<String>? = null
    var data: NotificationDataEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountId = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> body = nullableStringAdapter.fromJson(reader)
        3 -> localizationKey = nullableStringAdapter.fromJson(reader)
        4 -> localizationArgs = nullableArrayOfStringAdapter.fromJson(reader)
        5 -> titleLocalizationKey = nullableStringAdapter.fromJson(reader)
        6 -> titleLocalizationArgs = nullableArrayOfStringAdapter.fromJson(reader)
        // An explicit JSON null for "data" fails here, reporting the property and the reader path.
        7 -> data = notificationDataEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data", "data", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values, so extra fields in the payload
          // don't stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "data" key leaves data null and throws a missing-property error here, while
    // missing string or array keys simply stay null.
    return AccountNotificationEntity(
        accountId = accountId,
        title = title,
        body = body,
        localizationKey = localizationKey,
        localizationArgs = localizationArgs,
        titleLocalizationKey = titleLocalizationKey,
        titleLocalizationArgs = titleLocalizationArgs,
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AccountNotificationEntity?) {
    if (value == null) {
      // A null entity is rejected rather than written as JSON null; wrapping the adapter with
      // nullSafe() allows null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // With Moshi's default of serializeNulls off, a null value drops its pending name, so null
    // fields are left out of the output.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.accountId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value.body)
    writer.name("body_loc_key")
    nullableStringAdapter.toJson(writer, value.localizationKey)
    writer.name("localize_args")
    nullableArrayOfStringAdapter.toJson(writer, value.localizationArgs)
    writer.name("title_loc_key")
    nullableStringAdapter.toJson(writer, value.titleLocalizationKey)
    writer.name("title_loc_args")
    nullableArrayOfStringAdapter.toJson(writer, value.titleLocalizationArgs)
    writer.name("data")
    notificationDataEntityAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
