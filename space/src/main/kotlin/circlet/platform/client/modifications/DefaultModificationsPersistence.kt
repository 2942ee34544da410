package circlet.platform.client.modifications

import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.getArray
import runtime.json.intValue
import runtime.json.asValue
import runtime.json.isObject
import runtime.json.jsonArrayNode
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.ui

private const val KEYS = "keys"

/**
 * A list of modifications kept in [persistence]: each entry under its own number, the numbers under "keys". Changes
 * are stored one after another in the order they are asked for.
 */
class DefaultModificationsPersistence<Modification : Any> private constructor(
    internal val persistence: Persistence,
    internal val serializer: (PersistedModification<Modification>) -> JsonElement,
    private val deserializer: suspend (JsonElement) -> PersistedModification<Modification>
) : ModificationsListPersistence<Modification> {
    /**
     * Key and entry pairs in stored order. The "keys" record lists these keys in the same order.
     */
    internal val keys: MutableList<Pair<Int, PersistedModification<Modification>>> = mutableListOf()
    internal var nextKey: Int = 0

    /**
     * One consumer on the ui dispatcher runs the closures one at a time, so stores happen in the
     * order asked. The channel is unlimited, so trySend drops nothing while it is open.
     */
    private val persistChannel = unlimitedChannel<suspend () -> Unit>().also {
        it.launchForEach(Lifetime.Eternal, ui, body = DefaultModificationsPersistenceClosure())
    }

    override suspend fun restore(): List<PersistedModification<Modification>> {
        keys.clear()
        // Keys whose entry cannot be found are skipped, so the list holds only entries that could
        // be read.
        persistence.getJson(KEYS)?.asObject()?.getArray(KEYS).orEmpty().forEach { json ->
            val key = json.asValue().intValue()
            persistence.getJson(key.toString())?.let { keys.add(key to deserializer(it)) }
        }
        // Numbering continues after the largest restored key; an empty list starts at 0. For
        // example, keys 2 and 5 give nextKey 6.
        nextKey = (keys.maxOfOrNull { it.first } ?: -1) + 1
        return keys.map { it.second }
    }

    /**
     * Queued rather than stored here, so callers need not suspend; awaitPersisted waits for the
     * change.
     */
    override fun fail(mods: List<Modification>) {
        persistChannel.trySend(DefaultModificationsPersistenceFailClosure(mods, this))
    }

    override fun remove(old: List<Modification>) {
        persistChannel.trySend(DefaultModificationsPersistenceRemoveClosure(old, this))
    }

    /**
     * Deletes the list's entries and keys only: the queue that takes over the list stores its state in the same
     * persistence.
     */
    override suspend fun clear() {
        keys.forEach { persistence.delete(it.first.toString()) }
        keys.clear()
        persistence.delete(KEYS)
    }

    override suspend fun awaitPersisted() {
        // Queues a closure behind the changes already sent, so the caller resumes after those are
        // stored.
        suspendCancellableCoroutine<Unit> { continuation ->
            persistChannel.trySend(DefaultModificationsPersistenceAwaitPersistedClosure2x1(continuation))
        }
    }

    internal suspend fun persistKeys() {
        // Rewrites the whole keys record from the in-memory list.
        persistence.putJson(KEYS, jsonObjectNode { put(KEYS, jsonArrayNode { keys.forEach { push(it.first) } }) })
    }

    companion object {
        /**
         * The list in [persistence]; an entry is an object of the modification (`entry`) and its `failed` flag, or,
         * as stored before flags were kept, the modification alone (read as not failed).
         */
        fun <Mod : Any> create(
            persistence: Persistence,
            serializer: (Mod) -> JsonElement,
            deserializer: suspend (JsonElement) -> Mod
        ): DefaultModificationsPersistence<Mod> = DefaultModificationsPersistence(
            persistence,
            { jsonObjectNode { put("entry", serializer(it.entry)); put("failed", it.failed) } },
            upgradeDeserializer(deserializer)
        )

        private fun <Mod : Any> upgradeDeserializer(deserializer: suspend (JsonElement) -> Mod): suspend (JsonElement) -> PersistedModification<Mod> {
            val flagged = DefaultModificationsPersistenceCompanionUpgradeDeserializerClosure2(deserializer)
            val bare = DefaultModificationsPersistenceCompanionUpgradeDeserializerClosure(deserializer)
            // An object with "entry" is read as flagged. Anything else, including an object
            // without "entry", is read as a bare modification.
            return { element -> if (element.isObject() && element.asObject()["entry"] != null) flagged(element) else bare(element) }
        }
    }
}
