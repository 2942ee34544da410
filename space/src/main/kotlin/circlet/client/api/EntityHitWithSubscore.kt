package circlet.client.api

/**
 * Hit details that rank hits of equal score among themselves: the higher [subscore] first.
 */
interface EntityHitWithSubscore {
    /**
     * Breaks ties only: hits are ordered by score before subscore.
     */
    val subscore: Int
}
