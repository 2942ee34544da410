package circlet.platform.client.modifications

/**
 * Runs the received persist task
 */
internal class ModificationQueuePersistChannelClosure1x1 : suspend (suspend () -> Unit) -> Unit {
    /**
     * Tasks run one at a time in the order the channel delivers them.
     */
    override suspend fun invoke(it: suspend () -> Unit) = it()
}
