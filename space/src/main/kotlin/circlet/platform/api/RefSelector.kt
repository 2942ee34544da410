package circlet.platform.api

/**
 * Names a record: its arena and its id. Written as "arenaId/id".
 */
data class RefSelector(val arenaId: String, val id: String) {
    /**
     * parseRefSelector reads this text back as long as the id has no '/'.
     */
    override fun toString(): String = "$arenaId/$id"
}
