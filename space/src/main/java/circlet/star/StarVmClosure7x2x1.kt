/*
 * Suspending task that fetches starred jobs from the star API under backoff, storing them before
 * marking them ready.
 */
package circlet.star

import circlet.client.api.impl.star
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

internal class StarVmClosure7x2x1(private val starVm: StarVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        starVm.starredJobs.value = backoff {
            starVm.client.api.star().starredJobs()
        }
        starVm.starredJobsReady.value = true
    }
}
