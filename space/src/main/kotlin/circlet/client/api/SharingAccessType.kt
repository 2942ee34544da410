package circlet.client.api

/**
 * A level of access that an item is shared with; a level grants the levels it covers.
 */
interface SharingAccessType {
    /**
     * True when this level covers other; each implementation sets which levels it covers.
     */
    fun grants(other: SharingAccessType): Boolean
}
