/*
 * Pairs a compute resource key and its state with a connection that may be null.
 */
package circlet.rd.api.spaceport

@Deprecated("It's used in gateway, keep here for backward compatibility")
data class OldRdInstanceTypeComputeResourceDTO(
    val computeResourceKey: String,
    val state: RdInstanceTypeComputeResourceStateDTO,
    val connection: OldRdInstanceTypeComputeConnectionDTO?
)
