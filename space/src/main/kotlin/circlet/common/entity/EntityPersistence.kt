package circlet.common.entity

import runtime.persistence.Persistence

/**
 * Keeps an entity's text, with its storage version, under the entity's name; what another version stored is not read.
 */
class EntityPersistence(parentPersistence: Persistence, entityName: String, private val storageVersion: Int) {
    /**
     * Keys get the entity's name and a dot as prefix, so entities can share one parent storage.
     */
    private val persistence = parentPersistence.substorage("$entityName.")

    suspend fun load(): String? {
        // A different or missing version reads as nothing stored rather than as stale content.
        if (persistence[ENTITY_PERSISTENCE_KEY_VERSION] != storageVersion.toString()) return null
        return persistence[ENTITY_PERSISTENCE_KEY_CONTENT]
    }

    suspend fun store(content: String) {
        persistence.put(ENTITY_PERSISTENCE_KEY_VERSION, storageVersion.toString())
        persistence.put(ENTITY_PERSISTENCE_KEY_CONTENT, content)
    }
}

/** Turns an entity into text and back. */
interface EntitySerialization<TEntity> {
    fun serialize(entity: TEntity): String
    fun deserialize(text: String): TEntity
}

/** Where an entity is kept between runs. */
interface EntityStorage<TEntity> {
    suspend fun load(): runtime.reactive.Maybe<TEntity>
    suspend fun store(entity: TEntity)
}
