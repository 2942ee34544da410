/*
 * Helpers that turn a nullable scope into a concrete one and map each scope to its string key.
 */
package circlet.client.api

fun ProjectParameterScope?.orDefault(): ProjectParameterScope = this ?: ProjectParameterScope.Default

val ProjectParameterScope.key: String
    get() = when (this) {
        ProjectParameterScope.Default -> ProjectParameterScope.DEFAULT_KEY
        is ProjectParameterScope.Repository -> "${ProjectParameterScope.REPOSITORY_PREFIX}${ProjectParameterScope.DELIMITER}$name"
    }
