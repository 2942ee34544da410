/*
 * Describes the compute resource behind an instance type as one of two variants; K8s narrows the
 * connection to non-null and adds optional volume storage and snapshot classes.
 */
package circlet.rd.api.spaceport

sealed class RdInstanceTypeComputeResourceDTO {
    abstract val computeResourceKey: String
    abstract val state: RdInstanceTypeComputeResourceStateDTO
    abstract val connection: RdInstanceTypeComputeConnectionDTO?

    data class K8s(
        override val computeResourceKey: String,
        override val state: RdInstanceTypeComputeResourceStateDTO,
        override val connection: RdInstanceTypeComputeConnectionDTO,
        val volumeStorageClass: String?,
        val volumeSnapshotClass: String?,
    ) : RdInstanceTypeComputeResourceDTO()

    data class Generic(
        override val computeResourceKey: String,
        override val state: RdInstanceTypeComputeResourceStateDTO,
    ) : RdInstanceTypeComputeResourceDTO() {
        // Declared outside the constructor, so equals, hashCode and copy ignore it; it stays null
        // unless this class sets it.
        override var connection: RdInstanceTypeComputeConnectionDTO? = null
            private set
    }
}
