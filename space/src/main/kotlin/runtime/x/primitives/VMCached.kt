package runtime.x.primitives

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import libraries.coroutines.extra.runLifetimed

/**
 * View models kept by key between the recomputations of a list: a key asked for again gets the
 * same view model; the ones no recomputation asked for since the last [VMCache.clean] end there.
 */
interface VMCached : Lifetimed {
    /**
     * The view model of [key], made by [create] in a lifetime of its own (nested in the cache's)
     * the first time.
     */
    fun <K, V> cachedOrElse(key: K, create: Lifetimed.(K) -> V): V

    /**
     * The view model of [key], made by [create] from [data] in a lifetime nested in [parent]'s and
     * the cache's the first time.
     */
    fun <D, V> cachedOrElse(parent: Lifetimed, key: Any?, data: D, create: Lifetimed.(D) -> V): V
}

/**
 * An entry lives until a clean finds it unused since the previous clean, until its own lifetime
 * ends, or until the cache's lifetime ends.
 */
class VMCache(override val lifetime: Lifetime) : VMCached {
    private class Entry(val lifetime: LifetimeSource, val vm: Any?) {
        /**
         * A new entry starts as used, so it survives the first clean after it was made.
         */
        var used: Boolean = true
    }

    private val entries = LinkedHashMap<Any?, Entry>()

    init {
        // When the cache's lifetime ends, every view model's lifetime is ended too.
        lifetime.add { clear() }
    }

    override fun <K, V> cachedOrElse(key: K, create: Lifetimed.(K) -> V): V =
        getOrCreate(key, lifetime) { create(it, key) }

    override fun <D, V> cachedOrElse(parent: Lifetimed, key: Any?, data: D, create: Lifetimed.(D) -> V): V =
        getOrCreate(key, parent.lifetime) { create(it, data) }

    @Suppress("UNCHECKED_CAST")
    private fun <V> getOrCreate(key: Any?, parent: Lifetime, create: (Lifetimed) -> V): V {
        // The lock covers only map access. create runs outside it.
        val entry = synchronized(entries) { entries[key] }
        // An entry whose lifetime has ended, for instance because its parent ended, is made anew
        // under the same key.
        if (entry != null && !entry.lifetime.isTerminated) {
            entry.used = true
            return entry.vm as V
        }
        val vmLifetime = lifetime.nested()
        // The view model's lifetime always nests in the cache's. If the parent is a different
        // lifetime, its end also ends the view model.
        if (parent !== lifetime) parent.add { vmLifetime.terminate() }
        val vm = vmLifetime.runLifetimed { create(this) }
        synchronized(entries) { entries[key] = Entry(vmLifetime, vm) }
        return vm
    }

    /**
     * Ends the view models that were not asked for since the previous call.
     */
    fun clean() {
        // Entries are removed and the flags reset under the lock. The lifetimes are terminated
        // after it is released.
        val unused = synchronized(entries) {
            val unused = entries.filterValues { !it.used }
            unused.keys.forEach { entries.remove(it) }
            // The survivors are marked unused, so the next clean ends those not asked for again
            // before it.
            entries.values.forEach { it.used = false }
            unused.values
        }
        unused.forEach { it.lifetime.terminate() }
    }

    private fun clear() {
        // The entries are copied and the map cleared under the lock. Termination happens outside
        // it.
        val all = synchronized(entries) { entries.values.toList().also { entries.clear() } }
        all.forEach { it.lifetime.terminate() }
    }
}
