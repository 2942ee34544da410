package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.chatContactsArena
import circlet.platform.api.KDateTime
import circlet.platform.client.recordsLive
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.priratia.KLoggers
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.derived

private val log = KLoggers.logger("chat/readInaccessibleChats")

/**
 * Reads the chats that the member cannot reach in the contact list: unread contacts that no list of [lists]
 * shows (their channel type is in no contact group). Nothing is read until the lists are built and loaded; each
 * chat is asked to be read once, up to its last message, after its unread status has been cleared locally.
 */
fun readInaccessibleChats(lifetimed: Lifetimed, workspace: Workspace, lists: Property<List<ChannelReaderList>>) {
    val lifetime = lifetimed.lifetime
    val client = workspace.client
    // Ids already asked for, so a contact that reappears as unread in a later list is not read
    // again.
    val requested = mutableSetOf<String>()
    launch(lifetime, Ui) {
        val arena = client.chatContactsArena(workspace.meID, "readInaccessibleChats")
        arena.ready.awaitTrue(lifetime)
        val contacts = arena.recordsLive<ChatContactRecord>(lifetime)
        val inaccessible = lifetimed.derived {
            val readerLists = getLive(lists)
            // Empty or unready lists would make every unread contact look inaccessible, so nothing
            // is read until all are ready.
            if (readerLists.isEmpty() || readerLists.any { !getLive(it.ready) }) return@derived emptyList()
            getLive(contacts).filter { contact ->
                contact.hasUnreadOrMentions && contact.channelIdOrNull != null && readerLists.none { it.groupFilter.filter(contact, false) }
            }
        }
        inaccessible.forEach(lifetime) { unreadContacts ->
            unreadContacts.filter { requested.add(it.id) }.forEach { contact ->
                launch(lifetime, Ui) {
                    val channelId = contact.channelIdOrNull ?: return@launch
                    // Without a last message, the chat is read up to now.
                    val time = contact.lastMessage?.time ?: System.currentTimeMillis()
                    try {
                        // The unread status is cleared first, so the contact leaves the
                        // inaccessible list at once.
                        arena.applyOptimisticUpdate(contact.copy(unreadStatus = null))
                        M2Ex(client.api.m2()).readChannel(channelId, KDateTime(time))
                    } catch (e: Throwable) {
                        // A failure is only logged; the id stays in requested, so it is not
                        // retried.
                        log.warn(e, "Could not read the inaccessible chat $channelId")
                    }
                }
            }
        }
    }
}
