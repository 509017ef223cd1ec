/*
 * Wraps fastjson for logging, parsing and serialising, and adds a key-path lookup that never
 * throws on bad input.
 */
package com.rsung.dhbplugin.json

import android.util.Log
import com.alibaba.fastjson.JSON

object JsonUtils {
    fun logJson(json: String) {
        Log.d("JsonUtils", json)
    }

    /** Walks the nested keys of [json]: the text found there, or null. */
    fun getValue(json: String?, vararg keys: String): String? {
        var node = runCatching { JSON.parse(json) }.getOrNull()
        for (key in keys) node = (node as? Map<*, *>)?.get(key)
        // Text that cannot be parsed, or a path through something that is not an object, gives
        // null. Other values come back as JSON text: keys "a","b" on {"a":{"b":1}} give "1".
        return node?.let { it as? String ?: JSON.toJSONString(it) }
    }

    fun <T> parseObject(json: String?, clazz: Class<T>): T = JSON.parseObject(json, clazz)

    fun toJson(value: Any?): String = JSON.toJSONString(value)
}
