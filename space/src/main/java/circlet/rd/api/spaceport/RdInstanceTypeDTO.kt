/*
 * Describes an instance type with CPU, memory and volume sizes, active and frozen flags, and a
 * scope; volume reuses MemoryAmount.
 */
package circlet.rd.api.spaceport

import circlet.client.api.compute.CpuAmount
import circlet.client.api.compute.MemoryAmount

data class RdInstanceTypeDTO(
    val id: String,
    val instanceTypeId: String,
    val name: String,
    val cpu: CpuAmount,
    val memory: MemoryAmount,
    val volume: MemoryAmount,
    val active: Boolean,
    val frozen: Boolean,
    val scopeDto: ScopeResultDto,
)
