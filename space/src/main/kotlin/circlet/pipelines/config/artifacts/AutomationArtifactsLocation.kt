package circlet.pipelines.config.artifacts

import java.nio.file.Path

/**
 * Where the automation artifacts are resolved from: the local Maven repository, a local folder or a remote
 * Maven repository (with optional credentials).
 */
sealed class AutomationArtifactsLocation {
    object LocalM2Repository : AutomationArtifactsLocation()

    class LocalFolder(val path: Path) : AutomationArtifactsLocation()

    /**
     * Null credentials mean the repository is reached without a user and password.
     */
    class RemoteRepository(val url: String, val credentials: Credentials? = null) : AutomationArtifactsLocation() {
        class Credentials(val user: String, val password: String)
    }
}
