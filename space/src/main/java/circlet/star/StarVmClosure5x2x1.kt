/*
 * Suspending task that fills starVm.starredTopics with the result of StarVmClosure5x2x1x1, run
 * under backoff.
 */
package circlet.star

import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

internal class StarVmClosure5x2x1(private val starVm: StarVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        starVm.starredTopics.value = backoff {
            StarVmClosure5x2x1x1(starVm).invoke()
        }
        // Set only after the value is stored, and never reached if backoff throws.
        starVm.starredTopicsReady.value = true
    }
}
