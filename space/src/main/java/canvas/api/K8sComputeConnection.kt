/*
 * Summary form of a K8s compute connection, as returned by list.
 */
package canvas.api

data class K8sComputeConnection(
    val id: String,
    val name: String,
    val namespace: String,
    val active: Boolean,
    val frozen: Boolean,
)
