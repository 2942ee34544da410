/*
 * Decides how a channel's message list gets its first contents. The companion picks a strategy
 * from the contact's unread state and the channel mode. Each strategy can build the list from
 * local persistence, from the server, or from an earlier list. initFromPreviousState returns null
 * unless a strategy overrides it.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2ChannelMode
import circlet.platform.api.getMillis
import circlet.workspaces.Workspace

interface M2MessageListInitializer {
    companion object {
        fun initializerByContact(
            contact: ChatContactRecord,
            mode: M2ChannelMode,
            workspace: Workspace
        ): M2MessageListInitializer {
            // if channel has no unread messages, open channel at the latest messages
            val isContactUnread = contact.unreadStatus?.unread == true
                || unreadByDefaultType(contact, workspace)
            // The list opens at the first unread message only when the contact counts as unread
            // and the mode asks for unread-first. Any other combination opens at the latest
            // messages.
            return if (isContactUnread && mode.unreadFirst) {
                FirstUnreadAnchor(contact.readTime?.getMillis(), true)
            }
            else {
                LatestMessagesProvider()
            }
        }
    }

    suspend fun initFromArena(
        limit: Int,
        contact: ChatContactRecord,
        provider: M2MessageListWithPersistence
    ): M2MessageList?

    suspend fun initFromServer(
        channelId: String,
        provider: M2MessageListProvider,
        limit: Int,
        messages: ChatMessagesContainer
    ): M2MessageList?

    fun initFromPreviousState(state: M2MessageList, limit: Int): Pair<List<ChannelItemModel>, ChatMessagesScrollRequest>? = null
}
