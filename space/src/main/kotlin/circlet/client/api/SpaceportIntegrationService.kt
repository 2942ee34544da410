package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * How projects map to the remote development service.
 */
interface SpaceportIntegrationService : Api {
    /**
     * The mapping for one project, looked up by its key.
     */
    suspend fun getSpacePortProjectMapping(projectKey: ProjectKey): SpacePortMapping

    /**
     * API flags of the service: calls that older servers lack.
     */
    object Flags : ApiFlags("spaceport_integration") {
        /**
         * Init is flag number 1 of the "spaceport_integration" group.
         */
        object Init : ApiFlag(1, Flags, null)
    }
}
