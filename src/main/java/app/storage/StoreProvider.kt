/*
 * Hands out one process-wide KeyValueStore, built on the first getInstance call under the
 * companion lock and reused afterwards.
 */
package app.storage

internal class StoreProvider {
    companion object {
        private var instance: KeyValueStore? = null

        val store: KeyValueStore get() = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(): KeyValueStore {
            instance = instance ?: MmkvKeyValueStore("galvafen-public")

            return instance!!
        }
    }
}
