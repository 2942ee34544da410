package circlet.services.upload

import kotlinx.coroutines.Deferred

/**
 * The cancel action of the first request's loading state: cancels the request.
 */
class UploadUtilsRepeatUntilSuccessOrCancellationStatusLoadingClosure(private val request: Deferred<*>) : () -> Unit {
    /**
     * Cancelling a request that has already finished has no effect.
     */
    override fun invoke() = request.cancel()
}
