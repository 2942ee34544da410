package runtime.persistence

/**
 * What the client keeps across runs: the keys (kinds of data) that are kept.
 */
class PersistenceConfiguration(private val enabledKeys: Set<Any>) {
    fun enabled(key: Any): Boolean = key in enabledKeys

    companion object {
        /**
         * No key enabled, so nothing is kept across runs.
         */
        val nothing = PersistenceConfiguration(emptySet())
    }
}
