package circlet.m2.channel

import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.io.random.Random
import libraries.priratia.KLoggers
import runtime.utils.LifetimedRetainer

class AllChatMessagesContainers(
    private val workspace: Workspace
) {
    private val log = KLoggers.logger("chat/AllChatMessagesContainers")

    private val containers =
        LifetimedRetainer<String, ChatMessagesContainerImpl>(50)
    // map: lookup-key => retainer-key
    private val keyMap = mutableMapOf<String, String>()

    suspend fun lookup(lifetime: Lifetime, channelId: String?): ChatMessagesContainer {
        // random key for un-created channels
        val key = channelId ?: Random.nextString(16)
        // 1. map key to retain channel regardless of the chat id appearance
        val retainerKey = keyMap.getOrPut(key) { key }
        if (log.isDebugEnabled) {
            log.debug("Lookup key=$key / retainerKey=$retainerKey / channelId=$channelId")
        }
        // Containers are shared per retainer key, so a repeated lookup with the same key reuses
        // one instance. Up to 50 entries are kept, and this factory runs only when none is
        // retained.
        val storage = containers.item(lifetime, retainerKey) { ltt ->
            ChatMessagesContainerImpl(ltt, workspace, this, retainerKey, channelId).also {
                ltt.add {
                    // When the container's lifetime ends, this drops the lookup key that still
                    // maps to its retainer key. Only the first match is removed.
                    val entry = keyMap.entries.firstOrNull { e -> e.value == retainerKey }
                    entry?.key?.let { keyMap.remove(it) }
                }
            }
        }

        // 2. initialize the storage of an existing channel
        if (channelId != null) {
            // internal fields are NOT defined for non-existed channels (channelId==null)
            storage.initialize(channelId)
        }
        return storage
    }

    /**
     * After a channel gets its real id, the new id keeps resolving to the container created under
     * the old random key.
     */
    internal fun remapKey(oldKey: String, newKey: String) {
        if (oldKey != newKey) {
            keyMap.remove(oldKey)
            // 3. map old id to retain storage
            keyMap.put(newKey, oldKey)
        }
    }
}
