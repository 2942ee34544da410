/*
 * Keeps a registry of arenas keyed by id prefix and grouped by record type, together with
 * per-arena tombstone factories and per-type tombstone selectors. Registration stores each arena
 * under its prefix's hashCode and tracks the longest prefix seen, so lookups by arena id can try
 * prefixes from longest to shortest. Ext arenas are found by filtering the arenas of a record type
 * by their parent. Arena maps are locked on arenas, while tombstone factories and selectors use
 * their own locks.
 */
package circlet.platform.api

import kotlin.reflect.KClass

class ClientArenaRegistry : ArenaTypesRegistry {
    /**
     * Keyed by prefix hashCode rather than the prefix itself, so two different prefixes with the
     * same hash cannot both be registered.
     */
    private val arenas: MutableMap<Int, Arena<*>> = mutableMapOf()
    private val arenaTypes: MutableMap<KClass<out ARecord>, MutableList<Arena<*>>> = mutableMapOf()
    /**
     * Upper bound on the prefix lengths tried in arena(arenaId); it only grows, e.g. after
     * registering "acc" and "acc01" it is 5.
     */
    private var arenaPrefixMaxLength: Int = 0

    inline fun <reified T : ARecord> registerArena(arena: Arena<T>) {
        registerArena(arena, T::class)
    }

    fun <T : ARecord> registerArena(arena: Arena<T>, type: KClass<T>) {
        // Registering an arena equal to the cached one is a no-op; a different arena whose prefix
        // hash matches throws.
        synchronized(arenas) {
            val prefixHashCode = arena.prefix.hashCode()
            val arenaInCache = arenas[prefixHashCode]
            when {
                arenaInCache != null && arenaInCache != arena ->
                    throw IllegalArgumentException("Arena's hash collision '$prefixHashCode': trying to add $arena, in cache $arenaInCache")
                arenaInCache == null -> {
                    arenas[prefixHashCode] = arena
                    arenaTypes.getOrPut(type) { mutableListOf() }.add(arena)
                    arenaPrefixMaxLength = maxOf(arenaPrefixMaxLength, arena.prefix.length)
                }
            }
        }
    }

    fun arena(arenaId: String): Arena<*>? {
        synchronized(arenas) {
            // maxPrefix must be counted from right to left, otherwise a wrong arena is possible
            // example: arenaId="acc01" and possible arenas for registration are "acc" and "acc01". Right arena is "acc01"
            for (len in minOf(arenaPrefixMaxLength, arenaId.length) downTo 1) {
                val prefix = arenaId.subSequence(0, len)
                val arena = arenas[prefix.hashCode()]
                // The prefix check rejects an arena found only through a hash match from a
                // different prefix.
                if (arena != null && arena.prefix == prefix)
                    return arena
            }
            // Reached when no prefix matches; for an empty arenaId the loop runs zero times.
            return null
        }
    }

    override fun arenas(type: KClass<out ARecord>): Collection<Arena<*>> =
        synchronized(arenas) { arenaTypes[type] ?: error("Arena record type ${type.simpleName} is not registered") }

    override fun extArena(parentArenaId: String, type: KClass<out ExtRecord<*>>): ExtArena<*> =
        synchronized(arenas) {
            // arena() locks the same monitor again, which JVM monitors allow because they are
            // reentrant.
            val parentArena = arena(parentArenaId) ?: error("Arena for id '$parentArenaId' is not found")
            val arenas = arenaTypes[type] ?: error("Arena record type '${type.simpleName}' is not registered")
            var extArena: ExtArena<*>? = null
            for (arena in arenas) {
                if (arena is ExtArena<*>) {
                    // The first ext arena of this type whose parent equals the resolved parent
                    // arena wins.
                    if (arena.parent == parentArena) {
                        extArena = arena
                        break
                    }
                }
            }

            extArena ?: error("Ext arena with parent '$parentArena' and types of records '${type.simpleName}' is not found")
        }

    private val arenaTSRegistry: MutableMap<Arena<*>, (String, String, CallContext) -> ARecord> = mutableMapOf()

    fun registerTombstone(arena: Arena<*>, ts: (String, String, CallContext) -> ARecord) {
        synchronized(arenaTSRegistry) {
            arenaTSRegistry[arena] = ts
        }
    }

    fun <T : ARecord> tombstone(ref: Ref<out T>, context: CallContext): T {
        val record = synchronized(arenaTSRegistry) {
            // longest prefixes are checked first
            val arena = arenaTSRegistry.keys.sortedByDescending { it.prefix.length }.
                firstOrNull { it.prefix == ref.arenaId || (!it.single && ref.arenaId.startsWith(it.prefix)) }
                ?: error("Tombstone for arena ${ref.arenaId} is not found")
            // The factory builds the tombstone from the ref's arena id, record id and call
            // context.
            arenaTSRegistry[arena]!!(ref.arenaId, ref.id, context)
        }

        return record as T
    }


    private val arenaTSSelectors: MutableMap<KClass<out ARecord>, RefSelector> = mutableMapOf()

    inline fun <reified T : ARecord> registerTombstoneSelector(arena: Arena<T>) {
        registerTombstoneSelector(T::class, arena)
    }

    fun <T : ARecord> registerTombstoneSelector(type: KClass<T>, arena: Arena<T>) {
        synchronized(arenaTSSelectors) {
            // A later registration for the same type replaces the earlier selector.
            arenaTSSelectors[type] =
                RefSelector(tombstoneId(arena), "__TS__")
        }
    }

    fun tombstoneSelector(type: KClass<out ARecord>): RefSelector =
        synchronized(arenaTSSelectors) { arenaTSSelectors.getValue(type) }

    fun cleanupTombstoneRegistry() {
        // Clears both maps under the factory lock only; the selector lock is not taken here.
        synchronized(arenaTSRegistry) {
            arenaTSRegistry.clear()
            arenaTSSelectors.clear()
        }
    }
}
