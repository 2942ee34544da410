/*
 * Declares the internal, hidden and deprecated HTTP API for compute connections. It covers listing
 * connections in batches, reading, creating, updating, deleting and freezing them, and Kubernetes
 * connection tests, tokens and templates. Connections are addressed by
 * RdComputeConnectionIdentifierDTO, which create returns and the other calls take. Every call that
 * changes a connection or returns Kubernetes setup material requires SystemAdmin.ManageInfra,
 * while listing, reading and testing carry no Rights annotation.
 */
package circlet.rd.api.compute.connections

import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rights
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Apis for working with compute connections
 */
@HttpApi("rd/compute-connection", hideAllEndpoints = true, internal = true)
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface ComputeConnectionsService : Api {
    /**
     * Returns one batch of connection summaries as selected by batchInfo; text defaults to null.
     */
    @Http.Get("get-connections")
    suspend fun getComputeConnections(batchInfo: BatchInfo, text: String? = null): Batch<RdComputeConnectionDTO>

    /**
     * The result is the sealed details type, so callers get a kind-specific subclass such as
     * RdK8sComputeConnectionDetailsDTO.
     */
    suspend fun getComputeConnection(identifier: RdComputeConnectionIdentifierDTO): RdComputeConnectionDetailsDTO

    @Rights(SystemAdmin.ManageInfra::class)
    @Http.Post("create")
    suspend fun createComputeConnection(request: RdCreateComputeConnectionRequest): RdComputeConnectionIdentifierDTO

    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun updateComputeConnection(request: RdUpdateComputeConnectionRequest)

    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun deleteComputeConnection(identifier: RdComputeConnectionIdentifierDTO)

    /**
     * Accepts only the K8s identifier variant and returns a list of results, so one call can
     * report several checks.
     */
    suspend fun testK8sConnection(identifier: RdComputeConnectionIdentifierDTO.K8s): List<RdK8sConnectionCheckResultDTO>

    @Rights(SystemAdmin.ManageInfra::class)
    @Http.Post("create-k8s-token")
    suspend fun createK8sConnectionToken(identifier: RdComputeConnectionIdentifierDTO.K8s): RdK8sConnectionToken

    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun getK8sConnectionOperatorDeploymentTemplate(identifier: RdComputeConnectionIdentifierDTO.K8s): RdK8sConnectionOperatorDeploymentTemplate

    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun getDefaultK8sPodTemplate(): String

    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun toggleConnectionFreeze(identifier: RdComputeConnectionIdentifierDTO, freeze: Boolean)
}
