/*
 * Links a template to a repository by id, with an optional default branch.
 */
package canvas.api

@Suppress("unused")
data class TemplateRepositoryConnection(val id: String, val defaultBranch: String?)
