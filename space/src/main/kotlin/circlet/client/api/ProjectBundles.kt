package circlet.client.api

import circlet.platform.api.Api

/**
 * The bundles of a project.
 */
interface ProjectBundles : Api {
    /**
     * Suspends; the project may be named by its id or its key.
     */
    suspend fun defaultBundle(project: ProjectIdentifier): String
}
