/*
 * Compute instance type with a CPU count and memory and volume sizes in bytes; the namespace list
 * is nullable.
 */
package canvas.api

data class InstanceType(
        val id: String,
        val instanceTypeId: String,
        val name: String,
        val cpu: Int,
        val memoryBytes: Long,
        val volumeBytes: Long,
        val allowedInNamespaces: List<String>?
)
