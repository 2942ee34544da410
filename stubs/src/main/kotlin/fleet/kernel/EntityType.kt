// Stand-in for fleet's kernel entity types: the entities of one type that exist, added as they are made.
package fleet.kernel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

open class EntityType<T : Any> {
  private val entities = MutableStateFlow<List<T>>(emptyList())

  fun add(entity: T): T = entity.also { e -> entities.update { it + e } }

  /** The entities that exist, then each one made later. */
  fun all(): Flow<T> = flow {
    val seen = HashSet<T>()
    entities.collect { list -> list.forEach { if (seen.add(it)) emit(it) } }
  }
}
