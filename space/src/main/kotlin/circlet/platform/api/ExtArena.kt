package circlet.platform.api

/**
 * An arena of records that extend the records of the [parent] arena.
 */
interface ExtArena<T : ARecord> : Arena<T> {
    /**
     * The arena whose records these extend; any record type, hence the star.
     */
    val parent: Arena<*>
}
