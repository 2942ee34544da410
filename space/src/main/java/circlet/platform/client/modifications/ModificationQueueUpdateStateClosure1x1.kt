/*
 * Save task queued by updateState; it holds the state captured at that moment, so saves run in the
 * order the states changed.
 */
package circlet.platform.client.modifications

/**
 * Saves [newState] with [persistence]
 */
internal class ModificationQueueUpdateStateClosure1x1<T>(
    private val persistence: ModificationQueuePersistence<T>,
    private val newState: ModificationQueueState<T>
) : suspend () -> Unit {
    override suspend fun invoke() {
        persistence.save(newState)
    }
}
