package circlet.platform.client.modifications

/**
 * Saves [newState] with [persistence]
 */
internal class ModificationQueueUpdateStateClosure1x1(
    private val persistence: ModificationQueuePersistence,
    private val newState: ModificationQueueState
) : suspend () -> Unit {
    /**
     * The state is captured when the closure is made, so a later run saves that snapshot.
     */
    override suspend fun invoke() {
        persistence.save(newState)
    }
}
