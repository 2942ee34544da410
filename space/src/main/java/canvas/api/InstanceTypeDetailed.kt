/*
 * Data returned by getInstanceType: an instance type's sizing, allowed namespaces and optional
 * compute resource.
 */
package canvas.api

data class InstanceTypeDetailed(
    val id: String,
    val instanceTypeId: String,
    val name: String,
    val cpu: Int,
    val memoryBytes: Long,
    val volumeBytes: Long,
    val allowedInNamespaces: List<String>?,
    val computeResource: InstanceTypeComputeResource?,
)
