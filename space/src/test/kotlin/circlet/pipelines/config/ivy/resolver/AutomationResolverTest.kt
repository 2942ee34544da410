package circlet.pipelines.config.ivy.resolver

import circlet.pipelines.config.artifacts.AutomationArtifacts
import circlet.pipelines.config.artifacts.AutomationArtifactsLocation
import java.nio.file.Files
import java.nio.file.Path
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/**
 * The automation script runner resolves from a local folder through Ivy: a present artifact gives its file
 * (through Ivy's cache), an absent one gives null and its problem messages.
 */
class AutomationResolverTest {
    @TempDir
    lateinit var dir: Path

    @Test
    fun `a local folder resolves the runner's jar, an absent artifact gives null`() {
        // Ivy's home goes under the temporary folder, so its cache is made there.
        System.setProperty("ivy.home", dir.resolve("ivy-home").toString())
        val folder = Files.createDirectories(dir.resolve("artifacts"))
        // The jar's three bytes are compared after the file is resolved through the cache.
        Files.write(folder.resolve("${AutomationArtifacts.SCRIPT_RUNNER}.jar"), byteArrayOf(1, 2, 3))
        val location = AutomationArtifactsLocation.LocalFolder(folder)

        val files = location.resolveTransitive(artifactId = AutomationArtifacts.SCRIPT_RUNNER, version = "1.0")
        // The runner's jar alone, with no other files.
        assertEquals(1, files?.size)
        assertEquals(listOf<Byte>(1, 2, 3), Files.readAllBytes(files!!.single()).toList())

        val problems = mutableListOf<String>()
        // The runtime artifact is not in the folder: null, with its problems passed to the
        // callback.
        assertNull(location.resolveTransitive(artifactId = AutomationArtifacts.RUNTIME, version = "1.0") { problems += it })
        assertTrue(problems.isNotEmpty())
    }
}
