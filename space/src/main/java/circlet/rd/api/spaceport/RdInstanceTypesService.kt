/*
 * Declares an internal, hidden and deprecated HTTP API for creating, editing, deleting, listing
 * and looking up instance types. Only the create, delete and edit calls carry the right to manage
 * all dev environment templates; the three read calls have no Rights annotation. Lookups take an
 * RdInstanceTypeIdentifier, so either kind of id can be used.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier
import circlet.client.api.compute.CpuAmount
import circlet.client.api.compute.MemoryAmount
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rights
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "rd/instance-type", internal = true, hideAllEndpoints = true)
interface RdInstanceTypesService : Api {
    @Http.Post("create")
    @DefaultParameterValues
    @Rights(SystemAdmin.ManageAllDevEnvTemplates::class)
    suspend fun createInstanceType(
        name: String,
        cpu: CpuAmount,
        memory: MemoryAmount,
        volume: MemoryAmount,
        volumeStorageClass: String?,
        volumeSnapshotClass: String?,
        connectionId: RdComputeConnectionIdentifierDTO,
        scopeDto: ScopeRequestDto,
    ): String?

    @Rights(SystemAdmin.ManageAllDevEnvTemplates::class)
    suspend fun deleteInstanceType(id: String)

    /**
     * The storage and snapshot classes use KOption, so an omitted value (KOption.none) can be told
     * apart from an explicit null, which the plain nullable parameters cannot do.
     */
    @Rights(SystemAdmin.ManageAllDevEnvTemplates::class)
    suspend fun editInstanceType(
        id: String,
        name: String? = null,
        cpu: CpuAmount? = null,
        memory: MemoryAmount? = null,
        volume: MemoryAmount? = null,
        volumeStorageClass: KOption<String?> = KOption.none,
        volumeSnapshotClass: KOption<String?> = KOption.none,
        scopeDto: ScopeRequestDto? = null,
    )

    /**
     * Returns one batch at a time, as set by batchInfo; text and connectionId default to null and
     * may be left out.
     */
    suspend fun getInstanceTypes(
        project: ProjectIdentifier?,
        batchInfo: BatchInfo,
        text: String? = null,
        connectionId: RdComputeConnectionIdentifierDTO? = null
    ): Batch<RdInstanceTypeDTO>?

    suspend fun getCompatibleInstanceTypes(
        project: ProjectIdentifier?,
        identifier: RdInstanceTypeIdentifier
    ): List<RdInstanceTypeDTO>?

    suspend fun find(
        identifier: RdInstanceTypeIdentifier,
    ): RdInstanceTypeDetailsDTO?
}
