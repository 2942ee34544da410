/*
 * Loads a channel's message history from the M2 API, either from a date in a given direction or
 * around a position, for the chat message list. Every request runs inside withFullResolve and is
 * timed through UserTiming. The interface overloads delegate to overloads that take an optional
 * skipProjectedItem value. That value reaches the server only when the API flag check reports
 * support, and is null otherwise.
 */
package circlet.m2.channel

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.M2
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import circlet.platform.api.UserTiming
import circlet.platform.api.aDateTime
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.ObservableMap

class DefaultMessageListProvider(
    private val m2: M2,
    private val featureFlags: FeatureFlagsProvider,
    private val apiVersionsVm: ApiVersionsVm
) : M2MessageListProvider {

    /**
     * Key under which this provider is identified.
     */
    override val providerKey: String = "default"
    override val useMessagePersistence: Boolean
        get() = true

    /**
     * Returns the container's own view as is, so the live list is exactly what the container
     * holds.
     */
    override fun liveMessagesView(
        lifetime: Lifetime,
        messages: ChatMessagesContainer
    ): ObservableMap<String, ChannelItemModel> = messages.view

    /**
     * Passes null for skipProjectedItem, so this overload never sends that option.
     */
    override suspend fun load(
        channel: String,
        from: KDateTime?,
        limit: Int,
        direction: LoadDirection
    ): ChatHistoryRange =
        load(channel, from, limit, direction, null)

    suspend fun load(
        channel: String,
        from: KDateTime?,
        limit: Int,
        direction: LoadDirection,
        skipProjectedItem: Boolean?
    ): ChatHistoryRange =
        withFullResolve {
            // The timing event name embeds the channel id, so channel "abc" is recorded as
            // "load2_abc".
            UserTiming.event("load2_$channel") {
                // The projected-item flag is only sent when the server supports it
                apiVersionsVm.withApiFlag(M2.Flags.SkipProjectedItem) {
                    // A null from becomes a null date through the safe call. The !! throws
                    // NullPointerException if withApiFlag yields null.
                    m2.load3(
                        channel = ChannelIdentifier.Id(channel),
                        from = from?.aDateTime,
                        limit = limit,
                        direction = direction,
                        skipProjectedItem = if (it) skipProjectedItem else null
                    )
                }!!
            }
        }

    /**
     * Delegates with skipProjectedItem null, as the load overload does.
     */
    override suspend fun range(channel: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange =
        range(channel, position, limit, null)

    suspend fun range(
        channel: String,
        position: MessagesRangePosition,
        limit: Int,
        skipProjectedItem: Boolean?
    ): ChatHistoryRange =
        withFullResolve {
            UserTiming.event("range_$channel") {
                apiVersionsVm.withApiFlag(M2.Flags.SkipProjectedItem) {
                    // Takes a position instead of a start date and direction. The server-support
                    // gating and the !! behave as in load.
                    m2.range2(
                        channel = ChannelIdentifier.Id(channel),
                        position = position,
                        limit = limit,
                        skipProjectedItem = if (it) skipProjectedItem else null
                    )
                }!!
            }
        }
}
