package circlet.platform.client.modifications

// Runs the given block in place.
internal class DefaultModificationsPersistenceClosure : suspend (suspend () -> Unit) -> Unit {
    /**
     * No context switch or locking is added, so the block's own suspension points are the only
     * ones.
     */
    override suspend fun invoke(block: suspend () -> Unit) {
        block()
    }
}
