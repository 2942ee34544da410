/*
 * Caches projects the server reported as missing, so repeat deletion checks for them skip the
 * network call.
 */
package circlet.projects

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.platform.client.KCircletClient

class DeletedProjectsCache {
    private val deletedProjects = mutableSetOf<ProjectIdentifier>()

    suspend fun isProjectDeleted(client: KCircletClient, project: ProjectIdentifier) : Boolean {
        if (project in deletedProjects) return true
        val projectExists = client.api.projects().projectExists(project)
        if (!projectExists) {
            // Only deletions are cached; an existing project is checked again on every call.
            deletedProjects.add(project)
        }
        return !projectExists
    }
}
