/*
 * The three states a compute resource of an instance type can be in.
 */
package canvas.api

enum class InstanceTypeComputeResourceState {
    ACTIVE,
    INACTIVE,
    UNAVAILABLE
}
