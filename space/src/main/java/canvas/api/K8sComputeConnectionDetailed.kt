/*
 * Detailed K8s compute connection returned by get, adding nullable last access time and pod
 * template YAML.
 */
package canvas.api

import circlet.platform.api.KotlinXDateTime

data class K8sComputeConnectionDetailed(
    val id: String,
    val name: String,
    val namespace: String,
    val lastAccessTime: KotlinXDateTime?,
    val active: Boolean,
    val frozen: Boolean,
    val podTemplateYaml: String?,
)
