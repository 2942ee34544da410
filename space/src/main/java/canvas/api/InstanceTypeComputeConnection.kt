/*
 * Compute connection summary carrying a name plus frozen and active flags.
 */
package canvas.api

data class InstanceTypeComputeConnection(
        val id: String,
        val name: String,
        val frozen: Boolean,
        val active: Boolean
)
