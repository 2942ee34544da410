package circlet.services.upload

import kotlinx.coroutines.Deferred

/**
 * The cancel action of a retried request's loading state: cancels the retry.
 */
class UploadUtilsRepeatUntilSuccessOrCancellationClosure2x1x2x2(private val retryUploadRequest: Deferred<*>) : () -> Unit {
    /**
     * Cancels only the retry's Deferred and leaves the earlier request alone.
     */
    override fun invoke() = retryUploadRequest.cancel()
}
