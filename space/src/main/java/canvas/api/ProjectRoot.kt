/*
 * Data holder pairing an external repository id with a path.
 */
package canvas.api

data class ProjectRoot(
    val externalRepoId: String,
    val path: String,
)
