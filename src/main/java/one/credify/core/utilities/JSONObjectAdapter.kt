/*
 * Moshi adapter between JSON and org.json JSONObject: reading turns a JSON object into a map and
 * wraps it, while writing emits the object's text as raw JSON.
 */
package one.credify.core.utilities

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

class JSONObjectAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): JSONObject? {
        // Non-object values and a JSONException both give null.
        return (reader.readJsonValue() as? Map<*, *>)?.let {
            try {
                JSONObject(it)
            } catch (ex: JSONException) {
                null
            }
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        value?.let {
            writer.value(Buffer().writeUtf8(it.toString()))
        }
    }
}
