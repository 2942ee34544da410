package circlet.m2.contacts2

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.getOrNull
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import runtime.x.XFilteredListState

/**
 * The contacts of one list of the chat (a contact group's or the inbox's): the contacts of the arena that the
 * group's filter ([groupFilter]) lets through, ordered by [comparator], shown [batchSize] more at a time.
 * A contact is read as open while it is the [openedContact]. Plain unread messages of a channel type that is
 * muted ([contactMuteProvider]) do not count for the filter, only its unread mentions do; while the mute
 * settings load nothing counts as muted. The filter text keeps the contacts whose name holds it. Records removed from the arena (tombstones) are left out unless open.
 */
class ChannelReaderList(
    override val lifetime: LifetimeSource,
    private val workspace: Workspace,
    private val arenaCache: ChatContactsArenaCache,
    val group: Group,
    val groupFilter: ContactFilter,
    private val comparator: Comparator<ChatContactRecord>,
    private val batchSize: Int,
    private val openedContact: Property<ContactState>,
    private val contactMuteProvider: LoadingProperty<ContactMuteProvider>
) : XFilteredListState<ChatContactRecord> {

    /**
     * Which list this is: a contact group's (by its id) or the inbox.
     */
    sealed class Group {
        data class GroupId(val id: String) : Group()
        object Inbox : Group()
    }

    override val filterText: MutableProperty<String> = mutableProperty("")

    private val shownCount = mutableProperty(batchSize)

    override val ready: Property<Boolean> get() = arenaCache.ready

    private val filtered: Property<List<ChatContactRecord>> = derived {
        if (!getLive(arenaCache.ready)) return@derived emptyList()
        val openedKey = getLive(openedContact).request.key?.content
        val isMuted = getLive(contactMuteProvider).getOrNull()?.let { getLive(it.isChannelTypeMuted) }
        val text = getLive(filterText).trim()
        getLive(arenaCache.contacts)
            .filter { contact ->
                val opened = contact.key == openedKey
                (!contact.archived || opened) &&
                    groupFilter.filter(contact.withMutedUnread(isMuted), opened) &&
                    (text.isEmpty() || contact.matches(text))
            }
            .sortedWith(comparator)
    }

    override val elements: Property<RefComparableList<ChatContactRecord>> = derived {
        getLive(filtered).take(getLive(shownCount)).refComparable()
    }

    override val isLoading: Property<Boolean> = derived { !getLive(arenaCache.ready) }

    override val hasMore: Property<Boolean> = derived { getLive(filtered).size > getLive(shownCount) }

    override val total: Property<Int?> = derived { if (getLive(arenaCache.ready)) getLive(filtered).size else null }

    override suspend fun more() {
        if (hasMore.value) shownCount.value += batchSize
    }

    // A muted type's contact keeps only its unread mentions: its plain unread flag is cleared.
    private fun ChatContactRecord.withMutedUnread(isMuted: ((String) -> Boolean)?): ChatContactRecord {
        val status = unreadStatus ?: return this
        if (isMuted == null || !status.unread || status.counter > 0 || !isMuted(channelType)) return this
        return copy(unreadStatus = status.copy(unread = false))
    }

    private val nameContext = ContactInfoContext(workspace.client.arena, workspace.meID)

    // A contact whose name cannot be resolved yet is matched by its key.
    private fun ChatContactRecord.matches(text: String): Boolean =
        runCatching { details.name(nameContext) }.getOrDefault(key).contains(text, ignoreCase = true)
}
