/*
 * Resolves the refs found in a batch of deserialized records, traced as "updates:[s1,s2,s3](n)"
 * with the selectors of at most the first three records and the batch size.
 */
package circlet.platform.client.arenas

import circlet.platform.api.getSelector
import circlet.platform.client.RefTasksResult
import kotlinx.coroutines.CoroutineScope

class ClientArenaImplHandleArenaUpdateLambdaInlinedWithResolveStatsClosure23x1(
    private val resolver: Resolver,
    private val records: RefTasksResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val refs = records.refs
        val traceName = "updates:[${
            records.records.take(3).joinToString(
                ",",
                transform = { it.record.getSelector() }
            )
        }](${records.size})"
        resolver.resolve(refs, trace = traceName)
    }
}
