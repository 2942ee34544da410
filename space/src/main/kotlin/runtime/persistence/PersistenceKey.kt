package runtime.persistence

/**
 * A kind of data the client may keep across runs; the [PersistenceConfiguration] names the kinds it keeps.
 */
interface PersistenceKey {
    /**
     * The records of every arena.
     */
    object AllArenas : PersistenceKey
}
