/*
 * Kubernetes connection details, adding namespace, a nullable last access time and a nullable pod
 * template YAML.
 */
package circlet.rd.api.compute.connections

import circlet.platform.api.KotlinXDateTime

data class RdK8sComputeConnectionDetailsDTO(
    override val identifier: RdComputeConnectionIdentifierDTO.K8s,
    override val name: String,
    val namespace: String,
    val lastAccessTime: KotlinXDateTime?,
    val active: Boolean,
    override val frozen: Boolean,
    val podTemplateYaml: String?,
) : RdComputeConnectionDetailsDTO() {
    /**
     * The short description uses only the name, leaving out the namespace.
     */
    override fun shortDescription(): String = name
}
