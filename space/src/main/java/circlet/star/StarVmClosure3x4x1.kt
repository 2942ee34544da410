package circlet.star

import circlet.client.api.impl.star
import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

// Loads the starred profiles with retries, marks them as ready and ends the timing mark.
internal class StarVmClosure3x4x1(private val starVm: StarVm, private val starredMark: Mark) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val starredProfiles = starVm.starredProfiles
        starredProfiles.value = backoff { starVm.client.api.star().starredMembers() }
        starVm.starredProfilesReady.value = true
        // The timing mark ends only after the profiles are stored and flagged ready, so it
        // measures the full load including retries.
        UserTiming.end(starredMark)
    }
}
