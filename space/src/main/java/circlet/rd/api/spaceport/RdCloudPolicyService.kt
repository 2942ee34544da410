/*
 * Declares the suspend API for cloud policies bound to compute connections. Create, edit and
 * delete require the ManageInfra system-admin right, while the lookup and paged query calls carry
 * no Rights annotation here. Requests take a ScopeRequestDto, and results return a ScopeResultDto.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.annotations.Rights
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import platform.common.IgnoreTrackingInApiFlagTest
import runtime.batch.Batch
import runtime.batch.BatchInfo

@IgnoreTrackingInApiFlagTest
interface RdCloudPolicyService : Api {

    /**
     * The name is nullable, so a caller may create a policy without one.
     */
    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun createCloudPolicy(name: String?, serviceAccount: String, connectionId: RdComputeConnectionIdentifierDTO, scopeDto: ScopeRequestDto): String
    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun deleteCloudPolicy(id: String)

    /**
     * There is no connectionId parameter, so editing cannot move a policy to another connection.
     */
    @Rights(SystemAdmin.ManageInfra::class)
    suspend fun editCloudPolicy(id: String, name: String? = null, serviceAccount: String, scopeDto: ScopeRequestDto)
    suspend fun getAvailableImplementations(connectionId: RdComputeConnectionIdentifierDTO, batchInfo: BatchInfo, text: String? = null): Batch<String>

    /**
     * The project, text and connectionId parameters default to null, so only batchInfo is
     * required.
     */
    suspend fun getCloudPolicy(project: ProjectIdentifier? = null, batchInfo: BatchInfo, text: String? = null, connectionId: RdComputeConnectionIdentifierDTO? = null): Batch<RdCloudPolicyDTO>
    /**
     * The nullable return lets a caller receive no policy for an identifier.
     */
    suspend fun find(identifier: String) : RdCloudPolicyDTO?
    suspend fun getCompatible(project: ProjectIdentifier? = null, instanceTypeId: String) : List<RdCloudPolicyDTO>

}
