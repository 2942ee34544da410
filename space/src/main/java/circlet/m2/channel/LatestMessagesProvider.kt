/*
 * Builds the first page of a chat channel's message list so that it shows the newest messages and
 * scrolls to the bottom. It can start from local arena data, from a server load, or from a
 * previous list state. Arena and server results each get their own scroll request from one shared
 * pair.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.client.api.chat.ChatContactRecord
import libraries.priratia.KLoggers

private val log = KLoggers.logger("app-state/M2MessageListProvider.kt")

class LatestMessagesProvider : M2MessageListInitializer {
    // The pair is made once per provider and gives separate arena and server scroll requests, each
    // built from ScrollToBottom.
    private val scrollRequests: PairedScrollRequest = createPairedScrollRequests {
        ChatMessagesScrollRequest.ScrollToBottom()
    }

    override suspend fun initFromArena(
        limit: Int,
        contact: ChatContactRecord,
        provider: M2MessageListWithPersistence,
    ): M2MessageList? {
        val lastMessage = contact.lastMessage
        val persistence = provider.persistence
        return if (persistence != null) {
            val messages = persistence.loadPrev(null, limit)
            // A null page means the arena has nothing to offer, so this returns EMPTY instead of
            // null.
            if (messages == null) {
                if (log.isDebugEnabled) {
                    log.debug("Latest messages are not available in arena")
                }
                return M2MessageList.EMPTY
            }
            M2MessageList(
                messages = messages.messages,
                hasPrev = messages.hasPrev ?: true,
                hasNext = false,
                tailReached = true,
                firstAfterLimitMessage = messages.firstAfterLimitMessage,
                scrollRequest = scrollRequests.arenaScrollRequest
            )
        } else {
            val allFromArena = M2MessageList(provider.messages.values)
            // Example: 30 arena messages with limit 20 keep the newest 20, and hasPrev is true
            // because 30 > 20.
            val messages = allFromArena.values.takeLast(limit)
            M2MessageList(
                messages = messages,
                hasPrev = allFromArena.values.size > limit,
                hasNext = false,
                tailReached = lastMessage == null || lastMessage.id == messages.lastOrNull()?.id,
                scrollRequest = scrollRequests.arenaScrollRequest
            )
        }
    }

    override suspend fun initFromServer(
        channelId: String,
        provider: M2MessageListProvider,
        limit: Int,
        messages: ChatMessagesContainer,
    ): M2MessageList? {
        val loaded = provider.load(channelId, null, limit, LoadDirection.Prev)
        val modelsRange = loaded.messages.resolveModel(messages)
        // With no server hint, a full page implies there may be more; with limit 50, 50 resolved
        // models give hasPrev true.
        val hasPrev = loaded.hasOlderMessages ?: (modelsRange.size == limit)
        val hasNext = loaded.hasNewerMessages ?: false
        val firstAfterLimitMessage = loaded.firstAfterLimitMessage?.let { it.resolveModel(messages) }

        return M2MessageList(
            messages = modelsRange,
            hasPrev = hasPrev,
            hasNext = hasNext,
            tailReached = true,
            isPartial = true,
            firstAfterLimitMessage = firstAfterLimitMessage,
            scrollRequest = scrollRequests.serverScrollRequest,
            lastConfirmedServerMessageTimeStamp = modelsRange.lastOrNull()?.created,
            firstConfirmedServerMessageTimeStamp = modelsRange.firstOrNull()?.created
        )
    }

    override fun initFromPreviousState(state: M2MessageList, limit: Int): Pair<List<ChannelItemModel>, ChatMessagesScrollRequest>? {
        // Reuse the old values only if they had no newer messages; otherwise return null.
        return if (!state.hasNext) {
            // If we had the latest messages before and there is no actual ones just drop first messages
            state.values.takeLast(limit) to ChatMessagesScrollRequest.ScrollToBottom()
        } else {
            null
        }
    }
}
