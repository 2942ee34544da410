/*
 * Declares HTTP endpoints under the rd/workspaces resource, each taking a WorkspaceIdentifier. Two
 * GETs read the gateway connection info and the workspace details, each nullable. Two POSTs
 * activate and restart a workspace and return nothing. The interface annotations mark the API
 * deprecated with hidden set to true, and set hideAllEndpoints.
 */
package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "rd/workspaces", hideAllEndpoints = true)
interface RdWorkspaceHttpService : Api {
    @HttpApiDoc("Returns the JB Gateway connection info associated with the workspace if present")
    @Http.Get(path = "gateway-connection")
    suspend fun gatewayConnectionInfo(workspace: WorkspaceIdentifier, version: String?): RdGatewayConnectionInfo?

    @Http.Get("/")
    suspend fun workspaceDetails(workspace: WorkspaceIdentifier): RdWorkspaceWithoutRefs?

    @HttpApiDoc("Activate workspace")
    @Http.Post("activate-workspace", displayName = "Activate workspace")
    suspend fun activateWorkspace(workspace: WorkspaceIdentifier)

    @HttpApiDoc("Restart workspace")
    @Http.Post("restart-workspace", displayName = "Restart workspace")
    suspend fun restartWorkspace(workspace: WorkspaceIdentifier)

}
