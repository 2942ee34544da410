package circlet.rd.api

import circlet.platform.api.Api
import circlet.client.api.ProjectKey

interface RdWarmupDataService : Api {
    /**
     * Snapshots are looked up by project, repository and IDE type together.
     */
    suspend fun getAvailableWarmupSnapshots(projectKey: ProjectKey, repo: String, ideTypeId: String): List<RdWarmupSnapshot>
}
