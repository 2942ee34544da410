/*
 * Carries a compute connection's identifier, display name, and its frozen and active flags.
 */
package circlet.rd.api.spaceport

import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO

data class RdInstanceTypeComputeConnectionDTO(
    val id: RdComputeConnectionIdentifierDTO,
    val name: String,
    val frozen: Boolean,
    val active: Boolean
)
