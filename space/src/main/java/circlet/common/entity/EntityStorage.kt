/*
 * Keeps one typed entity as a string, using an EntitySerialization for the conversion and an
 * EntityPersistence keyed by entity name and storage version for the storage. The factory takes
 * the name from the reified type and builds the storage. load reads and then deserializes. store
 * serializes and then persists, timing each step. Failures in either direction are logged and
 * swallowed, but coroutine cancellation is rethrown.
 */
package circlet.common.entity

import circlet.platform.api.UserTiming
import java.util.concurrent.CancellationException
import libraries.priratia.KLoggers
import runtime.persistence.Persistence
import runtime.reactive.Maybe

private val LOG = KLoggers.logger("app-state/EntityStorage.kt")
internal const val ENTITY_PERSISTENCE_KEY_VERSION = "version"
internal const val ENTITY_PERSISTENCE_KEY_CONTENT = "content"

inline fun <reified TEntity> entityStorage(
    parentPersistence: Persistence,
    storageVersion: Int,
    serialization: EntitySerialization<TEntity>,
    noinline loadFailureHandler: () -> Unit = {},
): EntityStorageImpl<TEntity> {
    // simpleName is null for anonymous or local classes, so this throws for them.
    val entityName = TEntity::class.simpleName!!
    val entityPersistence = EntityPersistence(parentPersistence, entityName, storageVersion)
    return EntityStorageImpl(entityPersistence, entityName, serialization, loadFailureHandler)
}

class EntityStorageImpl<TEntity>(
    private val persistence: EntityPersistence,
    private val entityName: String,
    private val serialization: EntitySerialization<TEntity>,
    private val loadFailureHandler: () -> Unit = {},
) : EntityStorage<TEntity> {

    override suspend fun load(): Maybe<TEntity> {
        // A missing string yields None without calling loadFailureHandler.
        val entityString = persistence.load() ?: return Maybe.None
        return try {
            val entity = serialization.deserialize(entityString)
            return Maybe.Just(entity)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            LOG.error(t) { "Error deserializing '$entityName'." }
            loadFailureHandler()
            Maybe.None
        }
    }

    override suspend fun store(entity: TEntity) {
        UserTiming.event("EntityStorageImpl.store:$entityName") {
            val entityString = try {
                UserTiming.event("EntityStorageImpl.serialize:$entityName") {
                    serialization.serialize(entity)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                LOG.error(e) { "Error serializing '$entityName'." }
                // Leaves only the outer timed block, so persistence.store is skipped after a
                // serialization failure.
                return@event
            }
            UserTiming.event("EntityStorageImpl.persist:$entityName") {
                persistence.store(entityString)
            }
        }
    }
}
