/*
 * Runs the stored request, passing the progress property's setter as its progress callback, and
 * returns the result; the scope argument is unused.
 */
package circlet.services.upload

import kotlinx.coroutines.CoroutineScope
import runtime.reactive.MutableProperty
import runtime.reactive.setter

class UploadUtilsRepeatUntilSuccessOrCancellationDeferredClosure<T>(
    private val createRequest: suspend ((Double) -> Unit) -> T,
    private val uploadProgress: MutableProperty<Double>
) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = createRequest(uploadProgress.setter)
}
