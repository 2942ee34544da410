/*
 * Client helpers for selectors. One lists projects where the user holds a given right and whose
 * names match a pattern, with starred projects first. The other lists the matching repository
 * names of one project.
 */
package circlet

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.client.api.impl.star
import circlet.common.permissions.NsAdmin
import circlet.common.permissions.NsAdminRight
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.projects.globalProjectCompleteProvider
import circlet.workspaces.ApiVersionsVm
import runtime.batch.batchAll
import runtime.matchers.PatternMatcher
import runtime.reactive.awaitLoaded

suspend fun KCircletClient.getProjectsForEntitySelector(
    matcher: PatternMatcher,
    requiredRight: NsAdminRight = NsAdmin.View
): List<Ref<PR_Project>> {
    // Only ids are kept, so starred membership is checked by id alone.
    val starred = star(api).starredProjects().map { it.id }.toSet()

    val projectsApi = projects(api)
    // The matcher text is sent as a server query, and the results are matched again locally by
    // resolved name; null data becomes an empty list.
    val projectsWithPermission = projectsApi
        .projectsWithRight2(batchAll, requiredRight.uniqueCode.code, matcher.text, null)
        ?.data.orEmpty()
        .filter { matcher.match(it.resolve().name) }

    // Since false sorts before true, starred projects come first; inside each group names sort
    // case-insensitively, so "alpha" precedes "Beta".
    return projectsWithPermission.sortedWith(
        compareBy<Ref<PR_Project>>(
            { !starred.contains(it.id) },
            { it.resolve().name.lowercase() })
    )
}

suspend fun KCircletClient.getRepositories(
    matcher: PatternMatcher,
    project: ProjectIdentifier,
    apiVersionsVm: ApiVersionsVm
): List<String> {
    // Suspends until the project's data has loaded under the client's lifetime.
    return globalProjectCompleteProvider[lifetime, this, apiVersionsVm, project].awaitLoaded(lifetime)
        .repos.resolve().repos
        .map { it.name }
        .filter(matcher::match)
}
