package circlet.platform.api

import kotlin.reflect.KClass

interface ArenaTypesRegistry {
    /**
     * One record type may live in several kinds of arena, hence a collection.
     */
    fun arenas(type: KClass<out ARecord>): Collection<Arena<*>>

    fun extArena(parentArenaId: String, type: KClass<out ExtRecord<*>>): ExtArena<*>
}
