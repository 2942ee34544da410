package circlet.m2.contacts2

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.client.KCircletClient

/**
 * The order of a contact list: pinned contacts first, by the position of their channel type in [orderedTypes]
 * (types not listed last) and then by name; then the other contacts, the latest activity (last message, else the
 * channel's or contact's creation) first. Equal contacts are ordered by id.
 */
class TypesComparator(
    val orderedTypes: List<String>,
    client: KCircletClient,
    me: String
) : Comparator<ChatContactRecord> {

    private val context = ContactInfoContext(client.arena, me)
    /**
     * A type listed twice would take its last index.
     */
    private val typeIndex = orderedTypes.withIndex().associate { (index, type) -> type to index }

    override fun compare(o1: ChatContactRecord, o2: ChatContactRecord): Int {
        if (o1.pinned != o2.pinned) return if (o1.pinned) -1 else 1
        val result = if (o1.pinned) {
            // Equal type positions fall back to a case-insensitive name, so "alpha" comes before
            // "Beta".
            compareValues(typeOrder(o1), typeOrder(o2)).takeIf { it != 0 }
                ?: name(o1).compareTo(name(o2), ignoreCase = true)
        } else {
            // The arguments are swapped so newer activity comes first; the times are epoch
            // milliseconds.
            compareValues(lastActivity(o2), lastActivity(o1))
        }
        // The id tie-break gives a total order, so contacts with equal names or times keep their
        // places from one sort to the next.
        return if (result != 0) result else o1.id.compareTo(o2.id)
    }

    /**
     * Unlisted types get Int.MAX_VALUE and sort after all listed ones.
     */
    private fun typeOrder(contact: ChatContactRecord): Int = typeIndex[contact.channelType] ?: Int.MAX_VALUE

    // A contact whose record cannot be resolved yet sorts by an empty name.
    private fun name(contact: ChatContactRecord): String =
        runCatching { contact.details.name(context) }.getOrDefault("")
}

/**
 * The time of the [contact]'s latest activity: its last message, else the channel's or the contact's creation.
 */
internal fun lastActivity(contact: ChatContactRecord): Long =
    contact.lastMessage?.time ?: (contact.channelCreated ?: contact.created).instant.toEpochMilli()

/**
 * The channel types of the contact groups in the order they are shown: home first, then by the groups' order;
 * each type once.
 */
fun orderedTypes(groups: Set<ContactGroup>): List<String> =
    groups.sortedWith(compareBy<ContactGroup> { it.id != "0" }.thenBy(nullsLast()) { it.order })
        .flatMap { it.record.types.orEmpty() }
        .distinct()
