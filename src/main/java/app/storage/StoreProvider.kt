package app.storage

internal class StoreProvider {
    companion object {
        private var instance: KeyValueStore? = null

        /**
         * Synchronized so concurrent first calls create only one store instance.
         */
        @Synchronized
        fun getInstance(): KeyValueStore {
            instance = instance ?: MmkvKeyValueStore("galvafen-public")

            return instance!!
        }
    }
}
