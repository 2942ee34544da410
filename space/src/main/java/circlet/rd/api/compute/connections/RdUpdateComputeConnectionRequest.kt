/*
 * Sealed update request with one variant, K8s, which narrows the identifier to its K8s subtype and
 * adds a nullable pod template YAML.
 */
package circlet.rd.api.compute.connections

sealed class RdUpdateComputeConnectionRequest {
  abstract val identifier: RdComputeConnectionIdentifierDTO
  abstract val name: String?


  data class K8s(
    override val identifier: RdComputeConnectionIdentifierDTO.K8s,
    override val name: String?,
    val podTemplateYaml: String?
  ) : RdUpdateComputeConnectionRequest()
}
