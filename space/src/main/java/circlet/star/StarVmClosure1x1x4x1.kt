package circlet.star

import circlet.client.api.impl.star
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

// Loads the starred teams with retries, then marks them as ready.
internal class StarVmClosure1x1x4x1(private val starVm: StarVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val starredTeams = starVm.starredTeams
        starredTeams.value = backoff { starVm.client.api.star().starredTeams() }
        // The ready flag is set only after the assignment, so anything observing it always sees
        // the loaded teams rather than a stale value.
        starVm.starredTeamsReady.value = true
    }
}
