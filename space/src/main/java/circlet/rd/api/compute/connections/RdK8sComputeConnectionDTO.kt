/*
 * Kubernetes connection summary used in listings, adding namespace to the shared fields and
 * narrowing identifier to K8s.
 */
package circlet.rd.api.compute.connections

data class RdK8sComputeConnectionDTO(
    override val identifier: RdComputeConnectionIdentifierDTO.K8s,
    override val name: String,
    val namespace: String,
    override val active: Boolean,
    override val frozen: Boolean,
) : RdComputeConnectionDTO()
