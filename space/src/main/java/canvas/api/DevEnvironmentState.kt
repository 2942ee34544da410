/*
 * Holds a state name plus optional free-text details about that state.
 */
package canvas.api

data class DevEnvironmentState(
    val name: String,
    val details: String?
)
