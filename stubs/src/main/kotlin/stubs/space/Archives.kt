// Archives of the remote dev-environment service stand-in (log downloads), made with the system's tar.
package stubs.space

import java.nio.file.Files
import kotlin.io.path.writeBytes

internal object Archives {
    /**
     * A .tar.gz of [files] (name to content).
     */
    fun tarGz(files: Map<String, ByteArray>): ByteArray {
        val dir = Files.createTempDirectory("archive")
        try {
            files.forEach { (name, content) -> dir.resolve(name).writeBytes(content) }
            val process = ProcessBuilder("tar", "-czf", "-", "-C", dir.toString(), ".").redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val bytes = process.inputStream.readAllBytes()
            check(process.waitFor() == 0) { "tar failed" }
            return bytes
        }
        finally {
            dir.toFile().deleteRecursively()
        }
    }
}
