package circlet

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext
import platform.common.ApiFlag
import platform.common.ApiGrantContext

/**
 * Runs [body] with [flag] granted in the coroutine context, in addition to the grants already there, so the
 * calls it makes may use what the flag guards.
 */
suspend fun <T> withContext(flag: ApiFlag, body: suspend CoroutineScope.() -> T): T {
    // The grants already in the context are kept; without an ApiGrantContext it starts from none.
    val grants = coroutineContext[ApiGrantContext]?.grants.orEmpty()
    // The qualified name calls the library function; a plain call would resolve to this one.
    return kotlinx.coroutines.withContext(ApiGrantContext(grants + grant(flag)), body)
}
