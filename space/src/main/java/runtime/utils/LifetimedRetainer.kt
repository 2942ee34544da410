/*
 * Caches one item per key and hands each new item a LifetimeSource that is terminated when the
 * item is evicted. item serializes callers per key under a mutex and calls the factory only when
 * no entry for the key exists. Each caller's viewer lifetime is recorded as a keeper of the item
 * until that lifetime ends. After each lookup, at most one item is evicted, and only while the
 * cache holds more than numberToKeepAlive items.
 */
package runtime.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch

import runtime.defaultTimeService
import runtime.ui

class LifetimedRetainer<TKey, TItem>(private val numberToKeepAlive: Int) {
    private val mutexes = mutableMapOf<TKey, MutexWithUsersCount>()

    // Per-key lock; mutexes nobody is using any more are dropped afterwards
    private suspend fun<T> withLock(key: TKey, action: suspend () -> T) : T {
        // Callers of the same key share one mutex. The users counter is raised before waiting, so
        // cleanup in other calls keeps a mutex that someone is still queued on.
        val mutex = mutexes.getOrPut(key) { MutexWithUsersCount(0, Mutex()) }
        try {
            mutex.users++
            return mutex.mutex.withLock { action() }
        }
        finally {
            mutex.users--
            mutexes.entries.removeAll { it.value.users == 0 }
        }
    }

    suspend fun item(viewerLifetime: Lifetime, key: TKey, value: suspend (Lifetime) -> TItem) : TItem {
        return withLock(key) {
            getItem(key, viewerLifetime) ?: run {
                val ls = LifetimeSource()
                // The same LifetimeSource goes to the factory and into the wrapper, so eviction
                // ends whatever the factory tied to it.
                putItem(key, value(ls), ls, viewerLifetime)
            }
        }.also { cleanDead() }
    }

    private class MutexWithUsersCount(var users : Int, val mutex: Mutex)

    inner class ItemWrapper(val key: TKey, val item: TItem, val itemLifetime: LifetimeSource, var lastAccess: Long = defaultTimeService.now()) {
        val keepers: MutableList<Lifetime> = mutableListOf()
    }

    private fun getItem(key: TKey, viewerLifetime: Lifetime): TItem? {
        return alive[key]?.also { touch(it, viewerLifetime) }?.item
    }

    private fun putItem(key: TKey, item: TItem, ls: LifetimeSource, viewerLifetime: Lifetime): TItem {
        val wrapper = ItemWrapper(key, item, ls)
        touch(wrapper, viewerLifetime)
        alive[key] = wrapper
        return wrapper.item
    }

    private fun touch(wrapper: ItemWrapper, viewerLifetime: Lifetime){
        wrapper.lastAccess = defaultTimeService.now()
        check(!wrapper.itemLifetime.isTerminated) { "can't add lifetime to already terminated wrapper" }
        wrapper.keepers.add(viewerLifetime)
        // The keeper is removed later in a ui coroutine. removeAll drops every copy, because a
        // viewer that touches an item twice is added twice.
        viewerLifetime.add {
            Lifetime.eternal.launch(ui) {
                wrapper.keepers.removeAll { it == viewerLifetime }
            }
        }
    }

    private val alive = mutableMapOf<TKey, ItemWrapper>()

    fun lookupLocked(viewerLifetime: Lifetime, key: TKey): TItem? {
        return alive[key]?.also { touch(it, viewerLifetime) }?.item.also { cleanDead() }
    }

    /**
     * toList takes a snapshot, so action may suspend while alive changes.
     */
    suspend fun forEach(action: suspend (TItem) -> Unit) { alive.values.toList().forEach { action(it.item) } }

    // Over the limit: terminates and drops the least recently accessed item that has no keepers
    private fun cleanDead() {
        // Example: with a limit of 2 and three items, only one of which has no keepers, that one
        // is evicted. If every item has keepers, nothing is removed.
        if (alive.size > numberToKeepAlive)
            alive.filter { it.value.keepers.isEmpty()}.minByOrNull { it.value.lastAccess }?.let {  found ->
                alive[found.key]!!.apply {
                    itemLifetime.terminate()
                    alive.remove(found.key)
                }
            }
    }
}
