/*
 * Merges the built-in and custom role filters once every pending count has finished, and drops the
 * roles that have no holders.
 */
package circlet.projects.people

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import runtime.reactive.ForbidLive

internal class ProjectParticipantsVmAllRoleFiltersClosure1x1(
    private val builtInFilters: List<Deferred<ProjectPeopleFilter.Administrators?>>,
    private val customFilters: List<Deferred<ProjectPeopleFilter.CustomRole?>>
) : suspend (ForbidLive) -> List<ProjectPeopleFilter> {
    override suspend fun invoke(forbidLive: ForbidLive): List<ProjectPeopleFilter> {
        // Both lists are viewed as the nullable base filter type so that they can be joined into
        // one list.
        val builtInFilterRefs: List<Deferred<ProjectPeopleFilter?>> = builtInFilters
        val filterRefs: List<Deferred<ProjectPeopleFilter?>> = customFilters
        val items = builtInFilterRefs + filterRefs

        // The built-in filters come first in the result, then the custom ones. If any deferred
        // fails, awaitAll throws.
        return items.awaitAll().filterNotNull()
    }
}
