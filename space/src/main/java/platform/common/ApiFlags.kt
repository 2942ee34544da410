package platform.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Runs [block] with [grant] added to the grants of the current context
 */
suspend fun <T> apiFlagContext(
    grant: ApiFlagGrantBase,
    block: suspend CoroutineScope.() -> T
): T {
    // With no element in the context yet, the grants start from an empty set.
    val context = coroutineContext[ApiGrantContext.Key]
    val grants = context?.grants ?: emptySet()
    // This builds a new set rather than mutating, so grants added here vanish once block returns.
    return withContext(ApiGrantContext(grants + grant)) { block() }
}
