/*
 * Fills a message-list view model from a refreshed list: indexes its messages by key, waits for
 * the channel view model, warms the cache, then publishes the messages and readiness.
 */
package circlet.m2.channel

import runtime.reactive.MutableProperty
import runtime.reactive.awaitNotNull

internal suspend fun ReviewM2MessageListVm.preload(
    keyToMessage: MutableProperty<Map<String, ChannelItemModel>>,
    msgListRefresh: Pair<M2MessageList, Int>
) {
    val (msgList, finishPreloadId) = msgListRefresh
    try {
        // Keys each message by temporaryId when set, otherwise by id.
        keyToMessage.value = msgList.values.associateBy { it.temporaryId ?: it.id }

        val vm = channelVm.awaitNotNull(lifetime)

        preloadCache(msgList, vm, keyToMessage)

        messages.value = msgList
        ready.value = true
    } finally {
        // Runs even if waiting or cache preloading throws, so finishedPreloadId still advances to
        // this refresh's id.
        finishedPreloadId.value = finishPreloadId

    }
}
