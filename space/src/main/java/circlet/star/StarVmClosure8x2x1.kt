/*
 * Suspending task that fetches starred hosting sites under backoff and stores them on starVm, then
 * sets the ready flag.
 */
package circlet.star

import circlet.client.api.impl.star
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

internal class StarVmClosure8x2x1(private val starVm: StarVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        starVm.starredHostingSites.value = backoff {
            // A null API result is stored as empty.
            starVm.client.api.star().starredHostingSites().orEmpty()
        }
        starVm.starredHostingSitesReady.value = true
    }
}
