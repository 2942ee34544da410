/*
 * Links a compute resource key to its state and an optional connection.
 */
package canvas.api

data class InstanceTypeComputeResource(
        val computeResourceKey: String,
        val state: InstanceTypeComputeResourceState,
        val connection: InstanceTypeComputeConnection?
)
