/*
 * Lenient readers for org.json objects that return null or an empty list instead of throwing when
 * a key is missing or holds the wrong type.
 */
package one.credify.sdk.extension

import org.json.JSONObject

fun JSONObject.getSafeString(key: String): String? = try {
    this.getString(key)
} catch (ex: Exception) {
    null
}

fun JSONObject.getSafeObject(key: String): Any? = try {
    this.get(key)
} catch (ex: Exception) {
    null
}

/**
 * Any failure, including one partway through the array, discards the items read so far and returns
 * an empty list.
 */
fun JSONObject.getSafeStringList(key: String): List<String> = try {
    val stringList = mutableListOf<String>()
    val jsonArray = this.getJSONArray(key)
    for (i in 0 until jsonArray.length()) {
        stringList.add(jsonArray.getString(i))
    }
    stringList
} catch (ex: Exception) {
    emptyList()
}
