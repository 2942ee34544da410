/*
 * Suspending task that fetches starred deploy targets from the star API under backoff; the ready
 * flag turns true only after the targets are stored.
 */
package circlet.star

import circlet.client.api.impl.star
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

internal class StarVmClosure9x2x1(private val starVm: StarVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        starVm.starredDeployTargets.value = backoff {
            starVm.client.api.star().starredDeployTargets()
        }
        starVm.starredDeployTargetsReady.value = true
    }
}
