package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel

/**
 * The coroutine context of a coroutine started in [lifetime]: it carries the lifetime and the name.
 */
fun createCoroutineContext(context: CoroutineContext, lifetime: Lifetime, name: String?): CoroutineContext =
    context + LifetimeContextElement(lifetime) + (name?.let { CoroutineName(it) } ?: EmptyCoroutineContext)

/**
 * Gives [block] a scope whose job is cancelled when [lifetime] ends (at once if it has ended),
 * and which completes with the job [block] starts.
 */
internal inline fun <J : Job> jobWithLifetimedScope(lifetime: Lifetime, block: (LifetimedCoroutineScope) -> J): J {
    // A supervisor job, so a failing child does not cancel the scope or its other children.
    val scopeJob = SupervisorJob()
    val scope = LifetimedCoroutineScope(lifetime, scopeJob)
    // An eternal lifetime never ends, so no cancel action is registered; the scope job still
    // completes with the block's job.
    if (lifetime.isEternal()) {
        return block(scope).also { job -> job.invokeOnCompletion { scopeJob.complete() } }
    }
    val cancel: () -> Unit = { scopeJob.cancel("Lifetime is terminated") }
    // Registered before the block runs, so a lifetime that has already ended cancels the scope
    // before anything starts in it.
    lifetime.addOrCallImmediately(cancel)
    val job = block(scope)
    // Once the job finishes, the cancel action is taken off the lifetime so the lifetime no longer
    // holds it, and the scope job completes.
    job.invokeOnCompletion {
        lifetime.remove(cancel)
        scopeJob.complete()
    }
    return job
}

fun Lifetimed.launch(
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(lifetime, context, name, start, block)

fun <T> Lifetimed.async(
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = async(lifetime, context, name, start, block)

/**
 * Sends never suspend on a full buffer; the buffer grows without bound.
 */
fun <T> unlimitedChannel(): Channel<T> = Channel(Channel.UNLIMITED)
