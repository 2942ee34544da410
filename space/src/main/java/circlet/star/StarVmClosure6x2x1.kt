/*
 * Suspending task that fetches starred repositories from the star API under backoff and stores
 * them on starVm.
 */
package circlet.star

import circlet.client.api.impl.star
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

internal class StarVmClosure6x2x1(private val starVm: StarVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        starVm.starredRepositories.value = backoff {
            starVm.client.api.star().starredRepositories()
        }
        // Stays false if backoff throws.
        starVm.starredRepositoriesReady.value = true
    }
}
