/*
 * Coroutine helpers for uploads: awaiting a Deferred with cancellation kept apart from other
 * failures, retrying until success, and suspending until a cancel-or-proceed choice.
 * repeatUntilSuccessOrCancellation starts its request at once and returns a loading state that
 * shares the request's progress property, paired with a suspend function that takes a status
 * callback.
 */
package circlet.services.upload

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine

import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * CancellationException must be caught before Throwable because it is a subtype, and would
 * otherwise reach mapFailure.
 */
suspend inline fun <T> Deferred<T>.awaitCatching(mapCancellation: (CancellationException) -> T, mapFailure: (Throwable) -> T) : T =
    try {
        await()
    } catch (ex: CancellationException) {
        mapCancellation(ex)
    } catch (ex: Throwable) {
        mapFailure(ex)
    }

suspend inline fun<T> Deferred<T>.awaitHandlingFailure(mapFailure: (Throwable) -> T) : T =
    try {
        await()
    } catch (ex: CancellationException) {
        // Rethrown so cancellation keeps propagating instead of being turned into a value.
        throw ex
    } catch (ex: Throwable) {
        mapFailure(ex)
    }

suspend inline fun<T> Deferred<T>.awaitHandlingCancellation(mapCancellation: (CancellationException) -> T) =
    try {
        await()
    } catch (ex: CancellationException) {
        mapCancellation(ex)
    }

// Retries the action with the last error until it succeeds; cancellation is handed to handleCancellation.
inline fun <T> repeatUntilSuccess(firstError: Throwable, handleCancellation: (Throwable) -> T, action: (Throwable) -> T): T {
    var error = firstError
    while (true) {
        try {
            return action(error)
        } catch (ex: CancellationException) {
            return handleCancellation(ex)
        } catch (ex: Throwable) {
            // The caught error feeds the next attempt: if the first try throws e1, the second call
            // is action(e1); other errors loop indefinitely.
            error = ex
        }
    }
}

inline fun <Status : Any, Loading : Status, Failed : Status, T : Any> CoroutineScope.repeatUntilSuccessOrCancellation(
    noinline createLoadingState: (() -> Unit, Property<Double>) -> Loading,
    noinline createFailedState: (() -> Unit, () -> Unit, Throwable) -> Failed,
    noinline onError: (Throwable) -> Unit = {},
    noinline createRequest: suspend ((Double) -> Unit) -> T
): Pair<Loading, suspend ((Status) -> Unit) -> T> {
    val uploadProgress = mutableProperty(0.0)
    // The SupervisorJob is a child of the scope's job, so a failing request leaves the scope
    // running, while cancelling the scope still cancels the request.
    val request = async(SupervisorJob(this@repeatUntilSuccessOrCancellation.coroutineContext.job),
        block = UploadUtilsRepeatUntilSuccessOrCancellationDeferredClosure(createRequest, uploadProgress))

    return Pair(
        createLoadingState(UploadUtilsRepeatUntilSuccessOrCancellationStatusLoadingClosure(request), uploadProgress),
        UploadUtilsRepeatUntilSuccessOrCancellationClosure2(
            request,
            onError,
            this,
            createLoadingState,
            createFailedState,
            createRequest))
}

suspend fun cancelOrProceed(handler: (cancel: () -> Unit, proceed: () -> Unit) -> Unit) =
    suspendCancellableCoroutine<Unit> {
        // cancel makes the suspended caller resume with a CancellationException; proceed resumes
        // it normally.
        handler(
            { it.cancel() },
            { it.resume(Unit) })
    }
