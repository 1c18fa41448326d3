package app.storage

import com.tencent.mmkv.MMKV

internal class MmkvKeyValueStore(private val name: String) : KeyValueStore() {
    /**
     * The store is opened on first use rather than at construction; a null lookup throws here.
     */
    private val mmkvLazy: Lazy<MMKV> = lazy { MMKV.mmkvWithID(name)!! }

    private val mmkv: MMKV by mmkvLazy

    override fun getAllKeys(): Array<String>? {
        return mmkv.allKeys()
    }

    override fun getString(key: String, defaultValue: String): String {
        // Falls back to defaultValue when the lookup yields null.
        return mmkv.e(key, defaultValue) ?: defaultValue
    }

    /**
     * A null value matches no branch, so put(key, null) leaves any stored value unchanged.
     */
    override fun put(key: String, value: Any?) {
        // Values of any other type are ignored
        when (value) {
            is String -> mmkv.p(key, value)
            is Float -> mmkv.m(key, value)
            is Boolean -> mmkv.r(key, value)
            is Int -> mmkv.n(key, value)
            is Long -> mmkv.o(key, value)
            is Double -> mmkv.l(key, value)
            is ByteArray -> mmkv.s(key, value)
            is Void -> {
            }
        }
    }

    override fun remove(key: String) {
        mmkv.z(key)
    }
}
