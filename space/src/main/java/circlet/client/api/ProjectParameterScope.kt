/*
 * Closed set of project parameter scopes: the project-wide default or one named repository.
 */
package circlet.client.api

sealed interface ProjectParameterScope {
    companion object {
        const val DEFAULT_KEY = "default"
        const val REPOSITORY_PREFIX = "repository"
        const val DELIMITER = ':'
    }

    data object Default : ProjectParameterScope
    data class Repository(val name: String) : ProjectParameterScope
}
