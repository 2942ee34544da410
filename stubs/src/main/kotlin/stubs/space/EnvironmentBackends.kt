// Stand-in for the IDE backends that run in the dev environments of the remote service: each active
// environment that is connected to runs the backend stand-in (remotedev.standin.backend.BackendMain) as a
// process of its own, in a folder of its own.
package stubs.space

import java.net.InetSocketAddress
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.security.SecureRandom
import java.util.HexFormat
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.path.readText
import kotlin.io.path.writeText
import remotedev.standin.backend.BackendMain

/**
 * The running backends by environment: a backend starts when its environment's connection info is
 * first asked for and stops when the environment stops or is deleted.
 */
class EnvironmentBackends : AutoCloseable {
    /**
     * A backend process, its join link, and the token the relay admits for it.
     */
    class Backend(val process: Process, val joinLink: String, val relayToken: String, val home: Path) {
        val address: InetSocketAddress get() = URI(joinLink).let { InetSocketAddress(it.host, it.port) }
        val logs: Path get() = home.resolve("logs")
    }

    private val backends = ConcurrentHashMap<String, Backend>()
    private val homes = ConcurrentHashMap<String, Path>()

    /**
     * The logs folder of the environment's last backend, if one ran.
     */
    fun logs(environmentId: String): Path? = homes[environmentId]?.resolve("logs")?.takeIf { Files.isDirectory(it) }

    fun get(environmentId: String): Backend? = backends[environmentId]?.takeIf { it.process.isAlive }

    fun start(environmentId: String, projectName: String): Backend = synchronized(this) {
        get(environmentId)?.let { return it }
        val home = Files.createTempDirectory("dev-env-$environmentId-")
        val project = Files.createDirectories(home.resolve("projects").resolve(projectName))
        project.resolve("README.md").writeText("# $projectName\n")
        val cache = home.resolve("cache")
        val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
        val classes = Path.of(BackendMain::class.java.protectionDomain.codeSource.location.toURI()).toString()
        val process = ProcessBuilder(java, "-cp", classes, BackendMain::class.java.name,
                                     home.toString(), cache.toString(), home.resolve("logs").toString(), "IU", "241.100", project.toString())
            .redirectErrorStream(true).redirectOutput(home.resolve("backend.out").toFile()).start()
        val status = cache.resolve("active").resolve("${process.pid()}.json")
        val deadline = System.currentTimeMillis() + 30_000
        while (!Files.exists(status) || Files.size(status) == 0L) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "The backend of $environmentId did not start" }
            Thread.sleep(100)
        }
        val joinLink = Regex("\"joinLink\":\"([^\"]+)\"").find(status.readText())!!.groupValues[1]
        val backend = Backend(process, joinLink, "relay-" + HexFormat.of().formatHex(SecureRandom().generateSeed(16)), home)
        backends[environmentId] = backend
        homes[environmentId] = home
        backend
    }

    fun stop(environmentId: String) {
        backends.remove(environmentId)?.process?.let { it.destroy(); it.waitFor() }
    }

    override fun close() = backends.keys.toList().forEach(::stop)
}
