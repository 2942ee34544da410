package circlet.m2.channel

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.millis
import circlet.workspaces.Workspace

/**
 * Whether [contact] counts as unread though the service keeps no unread status for it (channels of types it does not
 * count): its last message, written by another than the member of [workspace], is newer than the time the member read
 * the channel up to.
 */
fun unreadByDefaultType(contact: ChatContactRecord, workspace: Workspace): Boolean {
    if (contact.unreadStatus != null) return false
    val lastMessage = contact.lastMessage ?: return false
    val readTime = contact.readTime ?: return false
    val byMe = (lastMessage.author.details as? CUserPrincipalDetails)?.user?.id == workspace.meID
    return !byMe && lastMessage.time > readTime.millis
}
