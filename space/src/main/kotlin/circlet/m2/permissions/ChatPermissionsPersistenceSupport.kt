package circlet.m2.permissions

import circlet.client.api.ChannelActionsComplete
import circlet.client.api.impl.parse_ChannelActionsComplete
import circlet.platform.api.CallContext
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.jsonArrayNode
import runtime.json.jsonObjectNode
import runtime.json.map
import runtime.json.stringValue
import runtime.ui

/**
 * Keeps the last known actions of channels in the client's persistence, so a channel opened again
 * shows its rights before the service answers. At most [maxEntries] channels are kept: the ones
 * saved longest ago are dropped first.
 */
internal class ChatPermissionsPersistenceSupport(
    private val client: KCircletClient,
    override val lifetime: Lifetime,
    private val maxEntries: Int
) : Lifetimed {
    /**
     * All entries and the order list live under this substorage.
     */
    private val storage = client.persistence.substorage("chat_permissions")
    /**
     * Unlimited, so trySend in [save] does not drop writes while the lifetime lasts.
     */
    private val writes = unlimitedChannel<Pair<String, ChannelActionsComplete>>()
    /**
     * Read from storage on the first write, then kept in memory.
     */
    private var order: MutableList<String>? = null

    init {
        // Writes run one at a time, in the order they were asked for.
        writes.launchForEach(lifetime, ui) { (key, actions) -> write(key, actions) }
    }

    /**
     * The actions last saved under [key], if any.
     */
    suspend fun load(key: String): ChannelActionsComplete? =
        storage.getJson(entryKey(key))?.let { parse_ChannelActionsComplete(it, CallContext(client.api)) }

    fun save(key: String, actions: ChannelActionsComplete) {
        writes.trySend(key to actions)
    }

    private suspend fun write(key: String, actions: ChannelActionsComplete) {
        val keys = order ?: (storage.getJson(ORDER_KEY)?.asArray()?.map { it.asValue().stringValue() }.orEmpty().toMutableList())
            .also { order = it }
        // Only these four fields are stored.
        storage.putJson(entryKey(key), jsonObjectNode {
            putArray("actions") {
                actions.actions.forEach { description ->
                    push {
                        put("action", description.action)
                        put("globalRight", description.globalRight)
                        put("permitted", description.permitted)
                        put("thread", description.thread)
                    }
                }
            }
        })
        // Moving the key to the end keeps the list ordered from oldest to newest save.
        keys.remove(key)
        keys.add(key)
        // Example: with maxEntries 3 and keys a, b, c, saving d deletes a. With maxEntries 0, the
        // entry just written is deleted too.
        while (keys.size > maxEntries) {
            storage.delete(entryKey(keys.removeAt(0)))
        }
        // The order list is written after the entries it names.
        storage.putJson(ORDER_KEY, jsonArrayNode { keys.forEach { push(it) } })
    }

    /**
     * The prefix keeps channel entries apart from ORDER_KEY, even for a channel key equal to
     * "order".
     */
    private fun entryKey(key: String) = "actions_$key"

    companion object {
        private const val ORDER_KEY = "order"
    }
}
