package circlet.rd.api.spaceport

/**
 * The state of the computing resource behind a machine type.
 */
enum class RdInstanceTypeComputeResourceStateDTO {
    /**
     * Only two states, so an exhaustive when needs both branches.
     */
    Active,
    Frozen
}
