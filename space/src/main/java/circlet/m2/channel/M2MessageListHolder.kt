/*
 * Contract for holders of message list view models, exposing current, filtered and complete lists
 * as reactive properties.
 */
package circlet.m2.channel

import runtime.reactive.LoadingProperty
import runtime.reactive.Property

public interface M2MessageListHolder {
    /**
     * The provider may be null, and scrolling defaults to the first unread message.
     */
    public fun setProvider(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage? = ScrollToMessage.FirstUnread)
    public fun getInlineThread(channelItemModel: ChannelItemModel): LazyInlineThreadVM?
    public val currentMessagesAsync: LoadingProperty<M2MessageListVm>
    public val currentMessages: Property<M2MessageListVm>
    public val filteredMessages: Property<M2MessageListVm?>
    public val allMessages: Property<M2MessageListVm>
}
