/*
 * Immutable value pairing a template string with a placeholder string.
 */
package circlet.rd.api.compute.connections

data class RdK8sConnectionOperatorDeploymentTemplate(val template: String,
                                                     val tokenPlaceholder: String)
