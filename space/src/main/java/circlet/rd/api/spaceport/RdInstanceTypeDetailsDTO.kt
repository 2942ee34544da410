/*
 * Carries the full details of one instance type: its two ids, name, CPU, memory and volume sizes,
 * scope and compute resource.
 */
package circlet.rd.api.spaceport

import circlet.client.api.compute.CpuAmount
import circlet.client.api.compute.MemoryAmount

data class RdInstanceTypeDetailsDTO(
    val id: String,
    val instanceTypeId: String,
    val name: String,
    val cpu: CpuAmount,
    val memory: MemoryAmount,
    val volume: MemoryAmount,
    val computeResource: RdInstanceTypeComputeResourceDTO?,
    @Deprecated(message = "It's used in gateway, keep here for backward compatibility", replaceWith = ReplaceWith("computeResource"))
    val computeResources: List<OldRdInstanceTypeComputeResourceDTO>?,
    val scopeDto: ScopeResultDto
) {
    /**
     * Computed once when the object is built: false when there is no compute resource or it has no
     * connection, otherwise the connection's frozen value.
     */
    val frozen: Boolean = computeResource?.connection?.let(RdInstanceTypeComputeConnectionDTO::frozen)
        ?: false
}
