package circlet.star

import circlet.client.api.impl.star
import circlet.platform.client.resolve
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

// Loads and resolves the starred projects with retries, then marks them as ready.
internal class StarVmClosure4x2x1(private val starVm: StarVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val starredProjects = starVm.starredProjects
        // Resolving happens inside the retried block, so a failure while resolving retries the
        // whole load too.
        starredProjects.value = backoff { starVm.client.api.star().starredProjects().map { it.resolve() } }
        starVm.starredProjectsReady.value = true
    }
}
