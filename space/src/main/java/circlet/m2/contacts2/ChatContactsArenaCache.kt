/*
 * Looks up the chat contacts arena for `me` and exposes its live records. The init coroutine on
 * the ui dispatcher looks up the people arena first, then the contacts arena, then assigns
 * contacts and sets ready. Callers must wait for ready before reading contacts.
 * ensureArenaConnected connects once under a mutex, and invalidate clears the flag so the next
 * call connects again.
 */
package circlet.m2.contacts2

import circlet.client.api.PeopleArena
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

class ChatContactsArenaCache(val lifetime: Lifetime, val client: KCircletClient, val me: String) {
    private lateinit var contactArena: ClientArena
    /**
     * Being lateinit, reading this before ready is true throws.
     */
    lateinit var contacts: Property<List<ChatContactRecord>>
        private set
    private val arenaId = ChatContactsArena.id(me)
    val ready: MutableProperty<Boolean> = mutableProperty(false)

    init {
        launch(lifetime, ui) {
            // The result is discarded; only the lookup completing before the contacts arena is
            // requested matters.
            client.arena.lookupArena(PeopleArena.prefix, true, "ChatContactsArenaCache")
            contactArena = client.arena.lookupArena(arenaId, false, "ChatContactsArenaCache")

            // Archived records are included in the live list.
            contacts = contactArena.recordsLive(lifetime, withArchived = true)
            ready.value = true
        }
    }

    private val mutex = Mutex()
    private var connected = false

    suspend fun ensureArenaConnected() {
        mutex.withLock {
            if (!connected) {
                // If this throws, connected stays false, so the next call retries.
                client.arena.ensureArenaConnected(arenaId)
                connected = true
            }
        }
    }

    fun invalidate() {
        connected = false
    }
}
