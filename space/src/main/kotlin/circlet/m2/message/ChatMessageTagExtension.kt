package circlet.m2.message

import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

/**
 * A source of a chat message's tags (to-do, application badge, pinned...), registered at the
 * `Chat.Channel.Item.Tag` extension point; it hears the channel's messages each time they change. It is [ready]
 * once it can tell the tags (at once, unless it loads something first).
 */
interface ChatMessageTagExtension {
    /**
     * The tags follow [message], so they change when the row's message changes.
     */
    fun Lifetimed.tags(message: Property<ChannelItemModel?>): Property<List<MessageTag>>

    /**
     * Does nothing by default. Only extensions that gather data across a channel's messages need
     * it.
     */
    fun onMessagesUpdated(messages: List<ChannelItemModel>) {}

    /**
     * The default is a property that is already true, so an extension that loads nothing is ready
     * at once.
     */
    val ready: Property<Boolean>
        get() = property(true)
}
