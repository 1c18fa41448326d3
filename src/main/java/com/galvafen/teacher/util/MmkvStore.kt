package com.galvafen.teacher.util

import com.tencent.mmkv.MMKV

/**
 * Wraps the process-wide default MMKV instance as a typed key-value store; MMKV must be
 * initialized before this object is first used, because kv is fetched once when the object loads.
 */
object MmkvStore {
    private var kv: MMKV? = MMKV.defaultMMKV()

    fun putValue(key: String, value: Any?) {
        // Null values and values of any other type are ignored without storing anything.
        when (value) {
            is String -> kv?.encode(key, value)
            is Float -> kv?.encode(key, value)
            is Boolean -> kv?.encode(key, value)
            is Int -> kv?.encode(key, value)
            is Long -> kv?.encode(key, value)
            is Double -> kv?.encode(key, value)
            is ByteArray -> kv?.encode(key, value)
            else -> {}
        }
    }

    /**
     * A missing key reads as an empty string.
     */
    fun getString(key: String) = kv?.decodeString(key, "")
    fun getBoolean(key: String) = getBooleanOrDefault(key, false)
    fun getBooleanOrDefault(key: String, defValue: Boolean) = kv?.decodeBool(key, defValue)
    fun getIntOrDefault(key: String, defValue: Int) = kv?.decodeInt(key, defValue)

    fun remove(key: String) {
        kv?.removeValueForKey(key)
    }
}
