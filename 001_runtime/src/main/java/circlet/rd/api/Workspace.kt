/*
 * Derives a lowercase host label from a dev environment's name, using its id when nothing is left.
 */
package circlet.rd.api

val Rd_Workspace.host: String
    get() {
        // Example: "My Env_1!" becomes "My-Env-1!", then "My-Env-1", then "my-env-1".
        return name
            .replace(" ", "-")
            .replace("_", "-")
            .replace(forbiddenChars, "")
            .lowercase()
            .takeIf { it.isNotEmpty() }
            ?: id
    }

private val forbiddenChars = Regex("[^a-zA-Z0-9-_]")
