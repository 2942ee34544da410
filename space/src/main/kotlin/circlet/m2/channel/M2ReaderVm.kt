package circlet.m2.channel

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.reading.ReadingAllStrategy
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.XTrackable

/**
 * How a channel is read: the contact with the time the member read it up to, the messages with the time the unread
 * marker stands after, and the floating indicator that leads to the unread messages. The channel's view model is
 * one ([M2ChannelVm] delegates to it).
 */
interface M2ReaderVm {
    /**
     * The channel's contact as the member's chat list holds it: the read time and the unread status.
     */
    val contactRecord: Property<ChatContactRecord>

    /**
     * The current messages with the read time the unread marker stands after: the first message of another after it
     * gets the marker. [Maybe.None] while the channel has no read time (nothing counts as unread then).
     */
    val messagesWithUnreadMarker: Property<Pair<M2MessageList, Maybe<Long>>>

    /**
     * The indicator that leads to the unread messages; null while the channel has none.
     */
    val floatingUnreadIndicatorVm: Property<FloatingUnreadIndicatorVm?>

    /**
     * Whether the organisation has inline threads on, read by the computation given.
     */
    val inlineThreadsEnabled: (XTrackable) -> Boolean

    /**
     * Moves the unread marker past every message shown, as after the member wrote in the channel.
     */
    fun updateUnreadMarker()

    companion object {
        fun create(
            workspace: Workspace,
            lifetime: Lifetime,
            me: Ref<TD_MemberProfile>,
            client: KCircletClient,
            scroll: ChatScrollableController,
            visibility: ChannelVisibility,
            contactsArena: ClientArena,
            contact: Property<ChatContactRecord>,
            messageListHolder: M2MessageListHolder
        ): M2ReaderVm = M2ReaderVmImpl(workspace, lifetime, client, visibility, contactsArena, contact, messageListHolder)
    }
}

/**
 * The indicator of the unread messages of a channel, [count] of them; a click takes the channel to them as its
 * reading strategy does.
 */
class FloatingUnreadIndicatorVm(val count: Int, private val strategy: ReadingAllStrategy) {
    suspend fun onClick(vm: M2ChannelVm) {
        strategy.handleClick(vm)
    }
}
