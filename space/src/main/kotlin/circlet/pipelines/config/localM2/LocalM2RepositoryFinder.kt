package circlet.pipelines.config.localM2

import java.nio.file.Path
import java.nio.file.Paths

/**
 * The local Maven repository: `maven.repo.local` when set, else `.m2/repository` in the user's home.
 */
object LocalM2RepositoryFinder {
    /**
     * The property is taken as given, and neither path is checked to exist.
     */
    fun findPath(): Path =
        System.getProperty("maven.repo.local")?.let { Paths.get(it) }
            ?: Paths.get(System.getProperty("user.home"), ".m2", "repository")
}
