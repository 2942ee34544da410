/*
 * Sealed detailed view of one compute connection; each subclass supplies its own shortDescription.
 */
package circlet.rd.api.compute.connections

sealed class RdComputeConnectionDetailsDTO {
    abstract val identifier: RdComputeConnectionIdentifierDTO
    abstract val name: String
    abstract val frozen: Boolean

    abstract fun shortDescription(): String
}
