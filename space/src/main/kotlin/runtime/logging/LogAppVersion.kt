package runtime.logging

/**
 * The application's build as its version file gives it: the version, its build number, the build time, the commit
 * and the branch.
 */
internal data class LogAppVersion(
    val version: String,
    val build: Long?,
    val date: String,
    val commit: String,
    val branch: String
)
