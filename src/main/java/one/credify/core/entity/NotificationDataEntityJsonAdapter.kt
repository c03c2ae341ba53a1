/*
 * Reads and writes NotificationDataEntity as a JSON object whose "status", "type" and "payload"
 * keys are optional and may each hold null. fromJson records in a bitmask which keys appeared. It
 * then passes that mask to a constructor found by reflection and cached, so absent keys are left
 * to the constructor's default handling while present keys, even null ones, are used as read.
 * toJson hands each of the three fields to its adapter in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import one.credify.core.model.NotificationStatus
import one.credify.core.model.NotificationType

class NotificationDataEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationDataEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "type", "payload")

  private val nullableNotificationStatusAdapter: JsonAdapter<NotificationStatus?> =
      moshi.adapter(NotificationStatus::class.java, emptySet(), "status")

  private val nullableNotificationTypeAdapter: JsonAdapter<NotificationType?> =
      moshi.adapter(NotificationType::class.java, emptySet(), "type")

  private val nullableNotificationPayloadEntityAdapter: JsonAdapter<NotificationPayloadEntity?> =
      moshi.adapter(NotificationPayloadEntity::class.java, emptySet(), "payload")

  /**
   * Volatile makes a constructor cached by one thread visible to others; if two threads race, both
   * simply perform the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationDataEntity>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NotificationDataEntity").append(')') }

  override fun fromJson(reader: JsonReader): NotificationDataEntity {
    var status: NotificationStatus? = null
    var type: NotificationType? = null
    var payload: NotificationPayloadEntity? = null
    // The mask starts as all ones (-1), meaning every parameter is defaulted; JSON holding only
    // "type" ends with mask0 = -1 and 0xfffffffd = -3, so status and payload stay defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableNotificationStatusAdapter.fromJson(reader)
          // Clearing bit 0 (0xfffffffe) marks status as supplied.
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          type = nullableNotificationTypeAdapter.fromJson(reader)
          // Clearing bit 1 (0xfffffffd) marks type as supplied.
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          payload = nullableNotificationPayloadEntityAdapter.fromJson(reader)
          // Clearing bit 2 (0xfffffffb) marks payload as supplied, so an explicit JSON null
          // overrides the default.
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup runs only while the cache is empty. It asks for the three field types, an Int for
    // the mask, and a marker type that sets this constructor apart from the public one.
    val localConstructor: Constructor<NotificationDataEntity> = this.constructorRef ?:
        NotificationDataEntity::class.java.getDeclaredConstructor(NotificationStatus::class.java,
        NotificationType::class.java, NotificationPayloadEntity::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter, which carries no data.
    return localConstructor.newInstance(status, type, payload, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: NotificationDataEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableNotificationStatusAdapter.toJson(writer, value.status)
    writer.name("type")
    nullableNotificationTypeAdapter.toJson(writer, value.type)
    writer.name("payload")
    nullableNotificationPayloadEntityAdapter.toJson(writer, value.payload)
    writer.endObject()
  }
}
