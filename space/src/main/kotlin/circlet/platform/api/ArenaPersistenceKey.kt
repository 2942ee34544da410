package circlet.platform.api

import runtime.persistence.PersistenceKey

/**
 * The records of the arenas of one kind, e.g. the chat's message arenas.
 */
data class ArenaPersistenceKey(val arena: Arena<*>) : PersistenceKey
