/*
 * Resolves chat contact records for ids gathered from registered reactive id sources and exposes
 * them as a trackable map. Each source is added with a lifetime and is dropped when that lifetime
 * or the resolver's own ends. The ids of all sources are merged into one set, and every change to
 * that set pings a recurring coroutine on the ui dispatcher. The coroutine fetches contact and
 * channel records for ids not yet stored, keeps the resolved contacts, and reports ids whose
 * channel stayed unresolved to onUnresolvedContacts subscribers.
 */
package circlet.m2.channel

import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.resolveRef
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import circlet.vm.CoroutineRecurrentAction
import circlet.workspaces.Workspace
import kotlin.collections.LinkedHashSet
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.intersect
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.XTrackable
import runtime.reactive.derived
import runtime.reactive.live
import runtime.reactive.mutableProperty
import runtime.ui

class AsyncContactsResolver(override val lifetime: Lifetime, private val workspace: Workspace) : Lifetimed {
    private class ContactIdsForResolveSource(val ids: Property<Collection<String>>)

    private val otherContacts: ObservableMutableMap<String, ChatContactRecord> = ObservableMap.mutable()

    private val contactIdsForResolveSources: MutableProperty<List<ContactIdsForResolveSource>> = mutableProperty(emptyList())
    fun addContactsSource(lifetime: Lifetime, contactIds: Property<Collection<String>>) {
        val source = ContactIdsForResolveSource(contactIds)
        contactIdsForResolveSources.value = contactIdsForResolveSources.value + source
        lifetime.intersect(this.lifetime).add { contactIdsForResolveSources.value = contactIdsForResolveSources.value - source }
    }

    /**
     * Ids shared across sources are deduplicated in first-seen order, e.g. sources [a, b] and [b,
     * c] give {a, b, c}.
     */
    private val contactIdsForResolve: Property<Set<String>> = derived { contactIdsForResolveSources.live.flatMapTo(LinkedHashSet()) { it.ids.live } }

    private val unresolvedContactsSignal: Signal<Set<String>> = Signal.create()

    private val recurrentResolve: CoroutineRecurrentAction = CoroutineRecurrentAction(lifetime, ui) {
        while (true) {
            // Ids already stored are skipped, and nothing here removes entries, so each contact is
            // requested until it resolves.
            val contactRefs = contactIdsForResolve.value.filter { !otherContacts.keys.contains(it) }.map { Ref<ChatContactRecord>(it, ChatContactsArena.id(workspace.meID), client.arena) }
            if (contactRefs.isEmpty()) break
            // The channel ref reuses the contact's id as both its id and its arena key.
            val channelRefs = contactRefs.map { Ref<M2ChannelRecord>(it.id, ChatRecordArena.id(it.id), client.arena) }
            client.arena.resolveRefsOrFetch(contactRefs + channelRefs, true) // ids whose channel record stays unresolved are reported below
            // Only resolved contacts are stored; unresolved ids remain candidates for the next
            // pass.
            otherContacts.putAll(contactRefs.mapNotNull { it.resolveOrNull() }.associateBy { it.id })
            unresolvedContactsSignal.fire(channelRefs.filter { client.arena.resolveRef(it) == null }.map { it.id }.toSet())

            // Paces repeated passes while unstored ids remain.
            delay(500)
        }
    }

    val records: (XTrackable) -> Map<String, ChatContactRecord> = live { live(otherContacts) }

    init {
        contactIdsForResolve.forEach(lifetime) {
            recurrentResolve.ping()
        }
    }

    private inline val client: KCircletClient get() = workspace.client

    fun onUnresolvedContacts(lifetime: Lifetime, consume: (unresolved: Set<String>) -> Unit) {
        unresolvedContactsSignal.forEach(lifetime) { consume(it) }
    }
}
