/*
 * Keeps a persisted, ordered index of one channel's message keys and serves paged reads from it.
 * insert writes keys for non-temporary messages into a continuous table. loadPrev, loadNext and
 * range ask that table for keys around an anchor, then loadItems turns the keys into models
 * through container.view and applies the caller's filter. loadItems also works out whether older
 * messages exist and whether the plan's history time limit cuts the page short. Each read returns
 * null when its table query returns null, and every call's duration is logged at debug level.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.persistence.PersistedContinuousTable
import circlet.platform.api.getMillis
import circlet.workspaces.Workspace
import libraries.priratia.KLoggers
import runtime.json.asValue
import runtime.json.intValue
import runtime.json.stringValue
import runtime.persistence.Persistence
import runtime.reactive.Maybe
import kotlin.math.max
import kotlin.math.min
import kotlin.system.measureTimeMillis

class ChatMessagePersistence(
    val persistence: Persistence,
    val container: ChatMessagesContainer,
    val workspace: Workspace,
) {
    private val log = KLoggers.logger("ChatMessagePersistence/${container.channelId}")

    // Keys are stored as [time, pending, id]
    private val continuousPersistence = PersistedContinuousTable<ChatMessageSortingKey>(
        persistence,
        30,
        messagePersistenceComparator,
        { item ->
            push(item.time.toString())
            // The decoder below reads these three values back in the same order, so the encoder
            // and decoder must change together.
            push(item.pending.toInt())
            push(item.id)
        },
        { iter ->
            ChatMessageSortingKey(
                time = iter.next().asValue().stringValue().toLong(),
                pending = iter.next().asValue().intValue().toBoolean(),
                id = iter.next().asValue().stringValue(),
            )
        },
        { it.copy(time = it.time + 1) },
        { it.copy(time = it.time - 1) },
        { it.id },
        "items"
    )

    suspend fun insert(messages: List<ChannelItemModel>) {
        // Temporary messages are never persisted; if a batch holds only temporary messages, the
        // table is not touched.
        val nonTemporaryMessages = messages.filterNot { it.isTemporary }

        if (nonTemporaryMessages.isEmpty()) {
            log.debug { "Nothing to insert (${messages.size} temporary message(s))" }
            return
        }

        val (duration, _) = measureTimeMs { continuousPersistence.insert(nonTemporaryMessages.map(::getSortingKey)) }

        log.debug { "{ method: insert, messages: ${messages.size} items,duration: $duration }" }
    }

    private suspend fun debugPrint(): String {
        // Reads up to 1000 keys from the lowest key and marks any key whose message has no record
        // in container.view.
        val allMessages = continuousPersistence.greaterThanOrEqualNotContinuous(getMinKey(), 1000)
        val allRanges = continuousPersistence.ranges()

        return "{ messages: ${allMessages.joinToString { key -> key.id + if (!container.view.containsKey(key.id)) " (no record)" else "" }}," +
                "ranges: ${allRanges.map { "${it.first}..${it.second}" }}"
    }

    private suspend fun loadItems(
        entries: List<ChatMessageSortingKey>,
        limit: Int,
        direction: LoadDirection,
        filter: (ChannelItemModel) -> Boolean
    ): ChatMessagePersistenceResponse {
        // A null value means the plan sets no history time limit, so the limit check below is
        // skipped.
        val planLimit = workspace.tiers.searchHistoryTimeLimit.value?.getMillis()

        val messages = buildList {
            // For Prev, keys are walked newest-first so that a missing record cuts off the older
            // side, and the list is then reversed back to ascending order. For example, with keys
            // a, b, c where b has no record: Prev yields [c], while Next yields [a].
            for (entry in entries.run { if (direction == LoadDirection.Next) this else asReversed() }) {
                val msg = container.view[entry.id] ?: break
                if (filter(msg)) {
                    add(msg)
                }
            }
        }.run { if (direction == LoadDirection.Next) this else reversed() }

        fun firstVisible(entries: List<ChatMessageSortingKey>?): ChannelItemModel? =
            entries?.firstOrNull()?.let { container.view[it.id] }?.takeIf(filter)

        // The limit is checked only for a full page that is not loaded in the Next direction.
        val firstAfterLimitMessage = if (planLimit != null && entries.size == limit && direction != LoadDirection.Next) {
            // Finds the newest stored key older than the limit time; if its message passes the
            // filter, the page is flagged as limited and hasPrev is false.
            continuousPersistence.lessThan(ChatMessageSortingKey(planLimit, false, ""), 1)?.let(::firstVisible)
        } else null

        if (firstAfterLimitMessage != null) {
            return ChatMessagePersistenceResponse(messages, firstAfterLimitMessage, false)
        }

        val first = firstVisible(continuousPersistence.greaterThan(getMinKey(), 1))
        // Compares against the oldest stored message: true if it is outside this page, false if it
        // is inside, and null if its record is missing or filtered out.
        val hasPrev = (if (first != null) entries.none { it.id == first.id } else null)

        return ChatMessagePersistenceResponse(messages, null, hasPrev)
    }

    private fun logResponse(method: String, anchor: ChatMessageSortingKey?, batchSize: Int, response: ChatMessagePersistenceResponse?, durationMs: Long) {
        log.debug {
            "{ method: $method, duration: ${durationMs}ms, anchor: ${anchor?.time}, batchSize: $batchSize, " +
                    "messages: ${response?.messages?.size} items, hasPrev: ${response?.hasPrev}, " +
                    "limit: ${response?.firstAfterLimitMessage != null} }"
        }
    }

    suspend fun loadPrev(
        anchor: ChatMessageSortingKey?,
        batchSize: Int,
        filter: (ChannelItemModel) -> Boolean
    ): ChatMessagePersistenceResponse? {
        val (duration, response) = measureTimeMs {
            // Because measureTimeMs is inline, the return null below leaves loadPrev directly and
            // skips the logging.
            val entries = (if (anchor == null) {
                continuousPersistence.takeLast(batchSize)
            } else {
                continuousPersistence.lessThan(anchor, batchSize)
            } ?: return null)

            loadItems(entries, batchSize, LoadDirection.Prev, filter)
        }

        logResponse("loadPrev", anchor, batchSize, response, duration)
        return response
    }

    private inline fun <T> measureTimeMs(block: () -> T): Pair<Long, T> {
        // Maybe wraps the result so that a nullable T can still be returned unchanged.
        var result: Maybe<T> = Maybe.None
        val time = measureTimeMillis { result = Maybe.Just(block()) }.toDouble()
        return time.toLong() to (result as Maybe.Just<T>).value
    }

    suspend fun loadNext(
        anchor: ChatMessageSortingKey?,
        batchSize: Int,
        filter: (ChannelItemModel) -> Boolean
    ): ChatMessagePersistenceResponse? {
        val (duration, response) = measureTimeMs {
            val entries = (if (anchor == null) {
                // With no anchor, reading starts from the lowest key, so the oldest messages come
                // back first.
                continuousPersistence.greaterThan(getMinKey(), batchSize)
            } else {
                continuousPersistence.greaterThan(anchor, batchSize)
            } ?: return null)

            loadItems(entries, batchSize, LoadDirection.Next, filter)
        }

        logResponse("loadNext", anchor, batchSize, response, duration)
        return response
    }

    private fun getMinKey(): ChatMessageSortingKey {
        return ChatMessageSortingKey(0L, false, "")
    }

    suspend fun range(
        time: Long,
        batchSize: Int,
        filter: (ChannelItemModel) -> Boolean
    ): ChatMessagePersistenceResponse? {
        // Builds an anchor that has only a time, so that its table neighbours are found by time.
        return range(ChatMessageSortingKey(time, false, ""), batchSize, filter)
    }

    suspend fun range(anchor: ChatMessageSortingKey, batchSize: Int, filter: (ChannelItemModel) -> Boolean): ChatMessagePersistenceResponse? {
        val (duration, response) = measureTimeMs {
            val prev = continuousPersistence.lessThan(anchor, batchSize)?.let { loadItems(it, batchSize, LoadDirection.Prev, filter) }
                ?: return null

            // The next half gets what is left after the prev half, and the prev half is capped at
            // half the batch. For example, with batchSize 30: 20 prev messages give 30 − 15 = 15,
            // while 5 prev messages give 25.
            val nextBatchSize = batchSize - min(prev.messages.size, batchSize / 2)
            val next = continuousPersistence.greaterThanOrEqual(anchor, nextBatchSize)?.let { loadItems(it, nextBatchSize, LoadDirection.Next, filter) }
                ?: return null

            // The prev half fills whatever the next half leaves, but never less than half the
            // batch. For example, with batchSize 30 and 10 next messages, prevSize is max(20, 15)
            // = 20, so 20 prev and 10 next messages are joined.
            val prevSize = max(batchSize - next.messages.size, batchSize / 2)
            val messages = (prev.messages.takeLast(prevSize) + next.messages.take(batchSize - prevSize))
            // The limit flag and hasPrev come from the prev half, since only older messages can
            // reach the limit.
            ChatMessagePersistenceResponse(messages, prev.firstAfterLimitMessage, prev.hasPrev)
        }

        logResponse("range", anchor, batchSize, response, duration)
        return response
    }
}
