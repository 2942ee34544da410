/*
 * Holds one environment variable as a name and string value, tagged by one of three kinds.
 */
package canvas.api

data class TemplateEnvVariable(
    val type: Type,
    val name: String,
    val value: String
) {

    enum class Type {
        PLAIN_TEXT, PROJECT_PARAMETER, PROJECT_SECRET
    }
}
