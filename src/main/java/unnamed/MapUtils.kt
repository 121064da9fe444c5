package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Map/List/Array değerlerini özyinelemeli olarak JSONObject/JSONArray'e dönüştürür.
 * Boolean, Number ve String olduğu gibi kalır; diğer her şey toString() ile yazılır.
 */
fun mapToJsonObject(map: Map<*, *>): JSONObject {
    val out = JSONObject()
    for ((k, v) in map) {
        // Keys go through toString(), so a null key becomes "null", and keys with equal strings
        // collide, with the later entry overwriting the earlier one.
        val key = k.toString()
        when (v) {
            // JSONObject.NULL keeps the key present, since putting a plain null would remove it.
            null -> out.put(key, JSONObject.NULL)
            is Map<*, *> -> out.put(key, mapToJsonObject(v))
            is List<*> -> out.put(key, listToJsonArray(v))
            is Array<*> -> out.put(key, listToJsonArray(v.toList()))
            is Boolean, is Number, is String -> out.put(key, v)
            else -> out.put(key, v.toString())
        }
    }
    return out
}

/**
 * Mirrors mapToJsonObject for elements and keeps list order; the two functions recurse into each
 * other for nested values.
 */
fun listToJsonArray(list: List<*>): JSONArray {
    val arr = JSONArray()
    for (v in list) {
        when (v) {
            // Null elements become JSONObject.NULL so positions stay aligned, e.g. [1, null, 2]
            // keeps length 3.
            null -> arr.put(JSONObject.NULL)
            is Map<*, *> -> arr.put(mapToJsonObject(v))
            is List<*> -> arr.put(listToJsonArray(v))
            is Array<*> -> arr.put(listToJsonArray(v.toList()))
            is Boolean, is Number, is String -> arr.put(v)
            else -> arr.put(v.toString())
        }
    }
    return arr
}
