/*
 * Awaits an earlier deferred upload and, if it fails, retries until a request succeeds or the
 * coroutine is cancelled. Each round passes the error to onError, shows a failed state via
 * cancelOrProceed, then starts a fresh request and publishes a loading state tied to its progress.
 * Cancellation is always rethrown; other failures start another round.
 */
package circlet.services.upload

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.setter

class UploadUtilsRepeatUntilSuccessOrCancellationClosure2<R, S : Any, T>(
    private val deferred: Deferred<T>,
    private val onError: (Throwable) -> Unit,
    private val scope: CoroutineScope,
    private val createLoadingState: (() -> Unit, MutableProperty<Double>) -> S,
    private val createFailedState: (() -> Unit, () -> Unit, Throwable) -> S,
    private val createRequest: suspend ((Double) -> Unit) -> T
) : suspend ((S) -> R?) -> T {
    override suspend fun invoke(updateStatus: (S) -> R?): T {
        // On success the result returns straight from invoke; only a failure other than
        // cancellation becomes the error that starts the retry loop.
        val error: Throwable = try {
            return deferred.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }

        // Retries until a request succeeds; every round reports the first failure
        while (true) {
            try {
                onError(error)
                cancelOrProceed(UploadUtilsRepeatUntilSuccessOrCancellationClosure2x1x2x1<S, S>({ updateStatus(it) }, createFailedState, error))

                val retryUploadProgress = mutableProperty(0.0)
                // The SupervisorJob is parented to the scope's job, so a failing retry does not
                // cancel the scope; its failure reaches await below and triggers another round.
                val retryUploadRequest = scope.async(SupervisorJob(scope.coroutineContext.job)) {
                    createRequest(retryUploadProgress.setter)
                }
                updateStatus(createLoadingState(UploadUtilsRepeatUntilSuccessOrCancellationClosure2x1x2x2(retryUploadRequest), retryUploadProgress))
                return retryUploadRequest.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // try again
            }
        }
    }
}
