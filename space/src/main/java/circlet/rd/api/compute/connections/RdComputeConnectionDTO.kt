/*
 * Sealed summary of a compute connection in listing batches, implemented by
 * RdK8sComputeConnectionDTO.
 */
package circlet.rd.api.compute.connections

sealed class RdComputeConnectionDTO {
    abstract val identifier: RdComputeConnectionIdentifierDTO
    abstract val name: String
    abstract val active: Boolean
    abstract val frozen: Boolean
}
