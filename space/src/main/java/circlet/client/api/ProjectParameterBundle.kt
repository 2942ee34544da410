/*
 * Data holder pairing a parameter's id and key with the scope it applies to.
 */
package circlet.client.api

data class ProjectParameterBundle(val id: String, val key: String, val scope: ProjectParameterScope)
