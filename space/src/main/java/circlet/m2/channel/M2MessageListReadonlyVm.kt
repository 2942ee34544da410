/*
 * Declares the read-only view of a channel's message list. The view is itself a Property of the
 * current M2MessageList, with properties for contact, channel, loading state and total count.
 * Suspend operations let callers jump to a date, a matching message, an inline thread or the
 * latest messages, page backwards or forwards, reload and reset the limit. By default
 * outsideUpdates emits nothing and ready holds true.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.KotlinXDate
import runtime.reactive.MutableProperty
import runtime.reactive.NoopSource
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.property

interface M2MessageListReadonlyVm : Property<M2MessageList> {
    val provider: M2MessageListProvider?

    val contact: Property<ChatContactRecord>
    val channel: Property<M2ChannelRecord?>
    val loading: MutableProperty<LoadingState?>

    val totalMessages: Property<Int?>

    /**
     * The list initializer is optional and defaults to null, so callers may pass only a provider.
     */
    fun applyProvider(provider: M2MessageListProvider, listInitializer: M2MessageListInitializer? = null): M2MessageListReadonlyVm

    val outsideUpdates: Source<Iterable<ObservableMap.Change<String, ChannelItemModel>>>
        get() = NoopSource

    val ready: Property<Boolean>
        get() = property(true)

    suspend fun jumpToDate(messageDate: KotlinXDate)
    suspend fun jumpTo(messagePredicate: (ChannelItemModel) -> Boolean, messageRangePosition: MessagesRangePosition)

    suspend fun jumpToInlineThread(messageId: String)

    suspend fun jumpToLatest()

    suspend fun loadPrev()
    suspend fun loadNext()

    suspend fun reload(soft: Boolean = false)

    suspend fun resetLimit()

    suspend fun executeUnderLoading(action: suspend () -> Unit)

    fun highlight(messageId: String?)
}
