/*
 * Caches one loading property per project, so repeated requests for the same project share a
 * single load. The overloads turn a workspace or a project key into a client, an API-versions view
 * and an identifier, then all reach the operator get. On the first request for an identifier, that
 * get creates the entry and starts the load, which picks the batch or the single-project query
 * based on an API flag.
 */
package circlet.projects

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.Projects
import circlet.client.api.identifier
import circlet.client.api.impl.projects
import circlet.platform.client.KCircletClient
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import circlet.workspaces.ApiVersionsVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.load
import runtime.utils.LifetimedValueMap

/**
 * Caches loaded [PR_ProjectComplete] data per project.
 */
class ProjectCompleteProvider(lifetime: Lifetime) {
    /**
     * Keyed by identifier, so a request by key and a request by identifier for the same project
     * land on the same entry.
     */
    private val map = LifetimedValueMap<ProjectIdentifier, LoadingProperty<PR_ProjectComplete>>(lifetime)

    fun get(lifetime: Lifetime, workspace: Workspace, projectKey: ProjectKey): LoadingProperty<PR_ProjectComplete> =
            get(lifetime, workspace.client, workspace.apiVersionsVm, projectKey)

    fun get(lifetime: Lifetime,
            client: KCircletClient,
            apiVersionsVm: ApiVersionsVm,
            projectKey: ProjectKey) = get(lifetime, client, apiVersionsVm, projectKey.identifier)

    fun get(lifetime: Lifetime, workspace: Workspace, project: ProjectIdentifier) =
            get(lifetime, workspace.client, workspace.apiVersionsVm, project)

    /**
     * The caller's lifetime goes only to getOrPut, while the load itself runs on client.lifetime.
     */
    operator fun get(lifetime: Lifetime,
            client: KCircletClient,
            apiVersionsVm: ApiVersionsVm,
            project: ProjectIdentifier): LoadingProperty<PR_ProjectComplete> =
            map.getOrPut(project, lifetime) { p, _ ->
                client.lifetime.load { withFullResolve {
                    // When the batch flag is granted, a one-element batch is sent, and any result
                    // that is not exactly one project becomes NoSuchElementException.
                    apiVersionsVm.ifApiFlagGranted(Projects.Flags.BatchProjectCompleteQuerying, {
                        projects(client.api)
                                .completeProjects(listOf(p))
                                .singleOrNull()
                                ?: throw NoSuchElementException()
                    }, {
                        // This is the fallback without the flag, where a null result also becomes
                        // NoSuchElementException.
                        projects(client.api)
                                .completeProject(p) ?: throw NoSuchElementException()
                    })
                } }
            }.value
}
