/*
 * Plain record of a compute connection's id, name, and frozen and active flags.
 */
package circlet.rd.api.spaceport

@Deprecated("It's used in gateway, keep here for backward compatibility")
data class OldRdInstanceTypeComputeConnectionDTO(
    val id: String,
    val name: String,
    val frozen: Boolean,
    val active: Boolean
)
