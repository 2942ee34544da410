// Stand-in for the Docker plugin's container: a container of the stand-in engine (DockerAgent). Its
// root file system is the folder root/ of the container; commands run inside bubblewrap with that
// folder as "/", the mounts at their targets and the host's /usr, /etc and JDK read-only.
package com.intellij.docker.agent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class DockerAgentContainer internal constructor(
  val agent: DockerAgent,
  val containerId: String,
  val imageId: String,
  val presentableName: String?,
  internal val dir: Path,
  val mounts: List<DockerAgent.Mount>,
  private val user: String,
  val labels: Map<String, String>,
  val env: Map<String, String>,
  /** When the container was created (an ISO instant). */
  val created: String? = null,
) {
  /** The container's root file system on this machine. */
  val root: Path get() = dir.resolve("root")

  class Info(val user: String?)

  val info: Info get() = Info(user)

  val isRunning: Boolean get() = processes(containerId).any { it.isAlive }

  /** Where a path of the container lives on this machine (inside a mount, or under [root]). */
  fun hostPath(containerPath: String): Path {
    val path = "/" + containerPath.trim('/')
    val mount = mounts.filter { path == it.target.trimEnd('/') || path.startsWith(it.target.trimEnd('/') + "/") }.maxByOrNull { it.target.length }
    return if (mount != null) Path.of(mount.source).resolve(path.removePrefix(mount.target.trimEnd('/')).removePrefix("/"))
    else root.resolve(path.removePrefix("/"))
  }

  /** The command line that runs [command] in this container. */
  fun commandLine(command: List<String>, workDir: String? = null, env: Map<String, String> = emptyMap(), asRoot: Boolean = false): List<String> {
    // No uid is switched and only HOME follows the container user, so commands run as this
    // machine's user, where Docker runs them as that user.
    val args = mutableListOf("bwrap", "--bind", root.toString(), "/")
    for (dir in listOf("/usr", "/etc", "/opt") + listOfNotNull(System.getProperty("java.home"))) {
      if (Files.isDirectory(Path.of(dir)) && !Files.isSymbolicLink(Path.of(dir))) args += listOf("--ro-bind", dir, dir)
    }
    for (dir in listOf("/bin", "/sbin", "/lib", "/lib32", "/lib64")) {
      val p = Path.of(dir)
      // the link is made in the root folder itself: bwrap would fail making it again in the next command
      if (Files.isSymbolicLink(p)) root.resolve(dir.removePrefix("/")).let { link ->
        if (!Files.isSymbolicLink(link)) Files.createSymbolicLink(link, Files.readSymbolicLink(p))
      }
      else if (Files.isDirectory(p)) args += listOf("--ro-bind", dir, dir)
    }
    args += listOf("--proc", "/proc", "--dev", "/dev")
    for (mount in mounts) {
      Files.createDirectories(Path.of(mount.source))
      args += listOf("--bind", mount.source, mount.target)
    }
    args += listOf("--chdir", workDir ?: "/")
    (this.env + env + mapOf("HOME" to if (asRoot || user == "root") "/root" else "/home/$user")).forEach { (k, v) -> args += listOf("--setenv", k, v) }
    args += "--"
    args += command
    return args
  }

  /** Starts [command] in this container; the process is stopped with the container. */
  fun startProcess(command: List<String>, workDir: String? = null, env: Map<String, String> = emptyMap(), asRoot: Boolean = false,
                   mergeStderrIntoStdout: Boolean = false): Process {
    Files.createDirectories(root.resolve("tmp"))
    Files.createDirectories(root.resolve(if (asRoot || user == "root") "root" else "home/$user"))
    val process = ProcessBuilder(commandLine(command, workDir, env, asRoot)).redirectErrorStream(mergeStderrIntoStdout).start()
    processes(containerId).add(process)
    return process
  }

  suspend fun copyFileToContainer(source: Path, target: String) = withContext(Dispatchers.IO) {
    val destination = hostPath(target)
    Files.createDirectories(destination.parent)
    Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING)
  }

  suspend fun copyContentToContainer(content: ByteArray, target: String) = withContext(Dispatchers.IO) {
    val destination = hostPath(target)
    Files.createDirectories(destination.parent)
    Files.write(destination, content)
  }

  /** A tar archive of the file or folder at [path], as the engine's archive API gives it. */
  fun copyArchiveFromContainer(path: String): CompletableFuture<InputStream> = CompletableFuture.supplyAsync {
    val source = hostPath(path)
    if (!Files.exists(source)) throw java.io.FileNotFoundException("No such file in container $containerId: $path")
    ProcessBuilder("tar", "-C", source.parent.toString(), "-cf", "-", source.fileName.toString()).start().inputStream
  }

  fun stop() {
    // Processes only get SIGTERM; unlike docker stop, none is killed after a grace period.
    processes.remove(containerId)?.forEach { p -> p.descendants().forEach { it.destroy() }; p.destroy() }
  }

  override fun toString(): String = "DockerAgentContainer($containerId, $presentableName)"

  companion object {
    private val processes = ConcurrentHashMap<String, MutableList<Process>>()
    private fun processes(id: String): MutableList<Process> = processes.getOrPut(id) { java.util.Collections.synchronizedList(mutableListOf()) }
  }
}
