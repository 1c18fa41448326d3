/*
 * Backs KeyValueStore with an MMKV instance that is opened by name on first use, not when the
 * object is built. Reads fall back to the caller's default, writes branch on the runtime type of
 * the value, and remove deletes a single key.
 */
package app.storage

import com.tencent.mmkv.MMKV

internal class MmkvKeyValueStore(private val name: String) : KeyValueStore() {
    /**
     * MMKV.mmkvWithID runs only when mmkv is first read, and the !! makes a null result throw at
     * that point.
     */
    private val mmkvLazy: Lazy<MMKV> = lazy { MMKV.mmkvWithID(name)!! }

    private val mmkv: MMKV by mmkvLazy

    override fun getAllKeys(): Array<String>? {
        return mmkv.allKeys()
    }

    override fun getString(key: String, defaultValue: String): String {
        return mmkv.decodeString(key, defaultValue) ?: defaultValue
    }

    override fun put(key: String, value: Any?) {
        // Values of any other type are ignored
        when (value) {
            is String -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            is Void -> {
            }
        }
    }

    override fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
