package circlet.platform.client

/**
 * A record kept in an arena under its id; the record views order arena records by it.
 */
interface IArenaRecord<K> {
    /**
     * Any key type; no ordering of K is required here.
     */
    val id: K
}
