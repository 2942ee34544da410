/*
 * Awaits a CompletionStage from a coroutine by converting it to a Deferred inside suspendAware.
 */
package libraries.async

import java.util.concurrent.CompletionStage

import kotlinx.coroutines.future.asDeferred

suspend fun <T> CompletionStage<T>.suspendAwareAwait() =
        suspendAware { asDeferred().await() }
