// Stand-in for fleet's rete queries: the entities of a type as they come, filtered, and the first of them.
package fleet.kernel.rete

import fleet.kernel.EntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter as filterFlow
import kotlinx.coroutines.flow.first as firstOfFlow

class Query<T>(internal val flow: Flow<T>)

fun <T : Any> EntityType<T>.each(): Query<T> = Query(all())

fun <T> Query<T>.filter(predicate: (T) -> Boolean): Query<T> = Query(flow.filterFlow(predicate))

/** Suspends until an entity of the query exists. */
suspend fun <T> Query<T>.first(): T = flow.firstOfFlow()
