/*
 * Declares an HTTP API on the dev-environments resource for listing, fetching, stopping and
 * deleting dev environments, all as suspend calls.
 */
package canvas.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest
import circlet.rd.api.DevEnvironmentDisplayState
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "dev-environments")
interface DevEnvsService : Api {
    /**
     * Returns one Batch page per call, filtered by namespace and display states; callers pass a
     * BatchInfo to move between pages.
     */
    @Rest.Query(displayName = "List dev environments")
    suspend fun listDevEnvironments(namespaceId: String, states: List<DevEnvironmentDisplayState>, batchInfo: BatchInfo): Batch<DevEnvironment>

    /**
     * The result is nullable, so callers must handle a missing environment.
     */
    @Rest.Get(displayName = "Get dev environment by id")
    suspend fun getDevEnv(id: String): DevEnvironment?

    @Http.Post(path = "{id}/stop", displayName = "Stop dev environment")
    suspend fun stopDevEnv(id: String)

    /**
     * Omitting immediateDeletion passes false.
     */
    @Rest.Delete(displayName = "Delete dev environment")
    suspend fun deleteDevEnv(id: String, immediateDeletion: Boolean = false)
}
