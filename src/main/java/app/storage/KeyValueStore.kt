/*
 * Abstract string-keyed store; getStringOrEmpty reads through getString with an empty default, so
 * a missing key never yields null.
 */
package app.storage

abstract class KeyValueStore {
    abstract fun getAllKeys(): Array<String>?
    abstract fun getString(key: String, defaultValue: String): String

    fun getStringOrEmpty(key: String): String {
        return getString(key, "")
    }

    abstract fun put(key: String, value: Any?)
    abstract fun remove(key: String)
}
