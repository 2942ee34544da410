package circlet.m2.channel

/**
 * Reads [persistence] keeping only the messages that [filter] accepts.
 */
class ChatMessagePersistenceWithFilter(
    val persistence: ChatMessagePersistence,
    private val filter: (ChannelItemModel) -> Boolean,
) {
    /**
     * Every read forwards the same filter, which is fixed for this wrapper's life.
     */
    suspend fun loadPrev(anchor: ChatMessageSortingKey?, batchSize: Int): ChatMessagePersistenceResponse? =
        persistence.loadPrev(anchor, batchSize, filter)

    suspend fun loadNext(anchor: ChatMessageSortingKey?, batchSize: Int): ChatMessagePersistenceResponse? =
        persistence.loadNext(anchor, batchSize, filter)

    suspend fun range(time: Long, batchSize: Int): ChatMessagePersistenceResponse? =
        persistence.range(time, batchSize, filter)

    /**
     * Overload keyed by a message's sorting key rather than by a time.
     */
    suspend fun range(anchor: ChatMessageSortingKey, batchSize: Int): ChatMessagePersistenceResponse? =
        persistence.range(anchor, batchSize, filter)
}
