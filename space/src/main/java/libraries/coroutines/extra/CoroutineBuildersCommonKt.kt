/*
 * Starts coroutines, flow collections and deferred results in a scope tied to a Lifetime, and
 * reads the lifetime stored in a coroutine context. Each builder gets a LifetimedCoroutineScope
 * from jobWithLifetimedScope. It then builds one context from the caller's context, that scope's
 * lifetime and the optional name. AsyncLifetime overloads convert with asLifetime and delegate to
 * the Lifetime versions.
 */
package libraries.coroutines.extra

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * The job starts in the scope, with the caller's context and name bound to the scope's lifetime
 * and the scope's own elements added last.
 */
fun launch(
    lifetime: Lifetime,
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = jobWithLifetimedScope(lifetime) { scope ->
    scope.launch(createCoroutineContext(context, scope, name), start, block)
}

fun launch(
    lifetime: AsyncLifetime,
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(lifetime.asLifetime(), context, name, start, block)

/**
 * The built context is added to the scope, so its elements replace the scope's elements with the
 * same key before the flow is collected there.
 */
fun <T> Flow<T>.launchIn(
    lifetime: Lifetime,
    context: CoroutineContext,
    name: String? = null
): Job = jobWithLifetimedScope(lifetime) { scope ->
    launchIn(scope + createCoroutineContext(context, scope, name))
}

fun <T> Flow<T>.launchIn(
    lifetime: AsyncLifetime,
    context: CoroutineContext,
    name: String? = null
): Job = launchIn(lifetime.asLifetime(), context, name)


/**
 * Works like launch, but the block's result is returned through the Deferred.
 */
fun <T> async(
    lifetime: Lifetime,
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = jobWithLifetimedScope(lifetime) { scope ->
    scope.async(createCoroutineContext(context, scope, name), start, block)
}

fun <T> async(
    lifetime: AsyncLifetime,
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = async(lifetime.asLifetime(), context, name, start, block)

// Context bound to the scope's lifetime, combined with the scope's own context.
private fun createCoroutineContext(
    context: CoroutineContext,
    scope: LifetimedCoroutineScope,
    name: String?
): CoroutineContext = createCoroutineContext(context, scope.lifetime, name) + scope.coroutineContext

/**
 * Widens the Int to Long, so any Int millisecond count can be passed straight through.
 */
suspend fun delay(timeMillis: Int): Unit = delay(timeMillis.toLong())

/**
 * Get the lifetime from the context or throw [IllegalStateException] if not set.
 */
val CoroutineContext.lifetime: Lifetime
    get() {
        return get(LifetimeContextElement)?.lifetime
            ?: throw IllegalStateException("LifetimeContextElement is not set for this context.")
    }

/**
 * Uses the context's lifetime when one is set. Otherwise it makes a new LifetimeSource and
 * terminates it when the current job completes, whether normally, by failure or by cancellation.
 */
suspend fun coroutineLifetime() = coroutineContext[LifetimeContextElement]?.lifetime ?: run {
    LifetimeSource()
        .also { coroutineContext.job.invokeOnCompletion { _ -> it.terminate() } }
}
