/*
 * Sealed create request; its K8s variant takes a name, a namespace and a pod template YAML that
 * may be null.
 */
package circlet.rd.api.compute.connections

sealed class RdCreateComputeConnectionRequest {
    abstract val name: String
    data class K8s(override val name: String,
                   val namespace: String,
                   val podTemplateYaml: String?) : RdCreateComputeConnectionRequest()
}
