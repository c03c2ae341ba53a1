/*
 * Reads string lists and optional values out of a JSONObject, turning missing keys or failed
 * lookups into null or an empty list instead of exceptions. getStringListFromObject builds on
 * getSafeJSONObject and getSafeString, so an unreadable child value is skipped rather than failing
 * the whole lookup.
 */
package one.credify.sdk.core.extension

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun JSONObject.getStringListFromArray(key: String): List<String> {
    val list = mutableListOf<String>()
    if (!has(key)) {
        return list
    }
    val jsonArrays: JSONArray = getJSONArray(key)
    // Only items that are already String are kept, so ["a", 1] yields ["a"].
    for (i in 0 until jsonArrays.length()) {
        val item = jsonArrays.get(i)
        if (item is String) {
            list.add(item)
        }
    }
    return list
}

fun JSONObject.getStringListFromObject(key: String, childKeyList: List<String>): List<String> {
    val list = mutableListOf<String>()
    if (!has(key)) {
        return list
    }
    val jsonObject = getSafeJSONObject(key)
    if (jsonObject != null) {
        // The result follows childKeyList order; child keys that are absent or unreadable are left
        // out.
        for (childKey in childKeyList) {
            jsonObject.getSafeString(childKey)?.let { list.add(it) }
        }
    }
    return list
}

fun JSONObject.getSafeString(key: String): String? {
    return try {
        this.getString(key)
    } catch (ex: JSONException) {
        null
    }
}

fun JSONObject.getSafeJSONObject(key: String): JSONObject? {
    return try {
        this.getJSONObject(key)
    } catch (ex: JSONException) {
        null
    }
}

fun JSONObject.getSafeBoolean(key: String): Boolean? {
    return try {
        this.getBoolean(key)
    } catch (ex: JSONException) {
        null
    }
}

fun JSONObject.getSafeStringList(key: String): List<String> {
    // Any failure, even on a late element, discards the items already read and returns an empty
    // list.
    return try {
        val list = mutableListOf<String>()
        val jsonInnerArray = this.getJSONArray(key)
        for (i in 0 until jsonInnerArray.length()) {
            list.add(jsonInnerArray.getString(i))
        }
        list
    } catch (ex: Exception) {
        listOf()
    }
}

fun JSONObject.getSafeObject(key: String): Any? {
    return try {
        // Returns the stored value untyped, so callers must check its type themselves.
        this.get(key)
    } catch (ex: Exception) {
        null
    }
}
