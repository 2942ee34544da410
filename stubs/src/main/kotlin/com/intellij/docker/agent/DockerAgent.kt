// Stand-in for the Docker plugin's engine agent. The Docker engine cannot run here, so the agent is
// a plain engine of its own: images are records, volumes are folders, and a container is a folder
// (its root file system) whose commands run as processes of this machine inside bubblewrap (bwrap),
// with the container folder as "/", the host's /usr and /etc read-only, volumes and bind mounts at
// their targets, and the host's network (a port opened in a container is open on this machine).
// The engine keeps its state under the docker.standin.root property, or system/docker-engine.
package com.intellij.docker.agent

import com.github.dockerjava.api.model.HostConfig
import com.github.dockerjava.api.model.MountType
import com.intellij.docker.agent.auth.DockerAuthProvider
import com.intellij.docker.agent.cli.DockerCliFacade
import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import java.util.Properties
import java.util.UUID

class DockerAgent private constructor(val scope: CoroutineScope) {
  lateinit var cliFacade: DockerCliFacade
    private set
  var config: DockerAgentConfig? = null
    private set
  var isConnected: Boolean = false
    private set

  fun connect(config: DockerAgentConfig, cliFacade: DockerCliFacade, authProviderFactory: (String?) -> DockerAuthProvider) {
    this.config = config
    this.cliFacade = cliFacade
    authProviderFactory(System.getenv("DOCKER_CONFIG"))
    isConnected = true
  }

  fun disconnect() {
    isConnected = false
  }

  /** The engine client: the volume commands of the stand-in engine. */
  val dockerClient: com.github.dockerjava.api.DockerClient by lazy { dockerClientOf(this) }

  suspend fun obtainImages(): Result<List<DockerAgentImage>> = runCatching {
    withContext(Dispatchers.IO) {
      Files.list(imagesDir).use { files -> files.filter { it.toString().endsWith(".properties") }.toList() }.map { readImage(it) }
    }
  }

  /** The image of that tag; pulling records the image (Linux on this machine's architecture). */
  suspend fun pullImage(tag: String): DockerAgentImage = withContext(Dispatchers.IO) {
    // No registry is contacted, so any tag yields a record, where a Docker engine fails on an
    // image it cannot find.
    findImage(tag) ?: writeImage(tag)
  }

  fun findImage(tagOrId: String): DockerAgentImage? =
    Files.list(imagesDir).use { files -> files.filter { it.toString().endsWith(".properties") }.toList() }.map { readImage(it) }
      .firstOrNull { it.imageId == tagOrId || tagOrId in it.tags }

  /** Builds an image from a Dockerfile: the record of the image, tagged [tag], with the Dockerfile's base image noted. */
  suspend fun buildImage(dockerfile: Path, tag: String): DockerAgentImage = withContext(Dispatchers.IO) {
    // Only the FROM line is read and no other instruction runs, unlike docker build.
    val from = Files.readAllLines(dockerfile).firstOrNull { it.trim().startsWith("FROM", ignoreCase = true) }
               ?: error("Dockerfile $dockerfile has no FROM instruction")
    writeImage(tag, from.trim().substringAfter(' ').trim())
  }

  private fun writeImage(tag: String, base: String? = null): DockerAgentImage {
    // The id comes from the tag (a name-based UUID), so recording the same tag again keeps its id;
    // it has 32 hex digits, where a Docker image id has 64.
    val id = "sha256:" + UUID.nameUUIDFromBytes(tag.toByteArray()).toString().replace("-", "")
    val properties = Properties()
    properties["tag"] = tag
    properties["os"] = "linux"
    // On 64-bit ARM this records aarch64, where a Docker engine reports arm64.
    properties["arch"] = System.getProperty("os.arch").let { if (it == "x86_64") "amd64" else it }
    base?.let { properties["from"] = it }
    Files.newBufferedWriter(imagesDir.resolve(id.removePrefix("sha256:") + ".properties")).use { properties.store(it, null) }
    return readImage(imagesDir.resolve(id.removePrefix("sha256:") + ".properties"))
  }

  private fun readImage(file: Path): DockerAgentImage {
    val properties = Properties().apply { Files.newBufferedReader(file).use { load(it) } }
    return DockerAgentImage("sha256:" + file.fileName.toString().removeSuffix(".properties"), listOf(properties.getProperty("tag")),
                            properties.getProperty("os"), properties.getProperty("arch"))
  }

  suspend fun createVolume(name: String): DockerAgentVolume = withContext(Dispatchers.IO) {
    val dir = volumesDir.resolve(name).resolve("_data")
    Files.createDirectories(dir)
    DockerAgentVolume(name, dir)
  }

  fun findVolume(name: String): DockerAgentVolume? =
    volumesDir.resolve(name).resolve("_data").takeIf { Files.isDirectory(it) }?.let { DockerAgentVolume(name, it) }

  suspend fun removeVolume(name: String) = withContext(Dispatchers.IO) {
    volumesDir.resolve(name).toFile().deleteRecursively()
  }

  /** Creates and starts a container of [image]; [mounts] are (source on this machine or volume name, target, type). */
  suspend fun createContainer(image: DockerAgentImage, name: String?, mounts: List<Mount>, labels: Map<String, String> = emptyMap(),
                              env: Map<String, String> = emptyMap(), user: String = "root"): DockerAgentContainer = withContext(Dispatchers.IO) {
    val id = UUID.randomUUID().toString().replace("-", "")
    val dir = containersDir.resolve(id)
    Files.createDirectories(dir.resolve("root").resolve("tmp"))
    val properties = Properties()
    properties["image"] = image.imageId
    properties["name"] = name ?: ("standin_" + id.take(8))
    properties["user"] = user
    properties["created"] = java.time.Instant.now().toString()
    mounts.forEachIndexed { i, m -> properties["mount.$i"] = "${m.type}|${m.source}|${m.target}" }
    labels.forEach { (k, v) -> properties["label.$k"] = v }
    env.forEach { (k, v) -> properties["env.$k"] = v }
    Files.newBufferedWriter(dir.resolve("container.properties")).use { properties.store(it, null) }
    getContainer(id)!!
  }

  /** Creates a container of [image] with the mounts of [hostConfig] (volumes by name, folders by path). */
  suspend fun createContainer(image: DockerAgentImage, name: String?, hostConfig: HostConfig): DockerAgentContainer =
    createContainer(image, name, hostConfig.mounts.orEmpty().map {
      Mount(it.source ?: "", it.target ?: "", if (it.type == MountType.VOLUME) "volume" else "bind")
    })

  fun getContainer(id: String): DockerAgentContainer? {
    val file = containersDir.resolve(id).resolve("container.properties")
    if (!Files.exists(file)) return null
    val properties = Properties().apply { Files.newBufferedReader(file).use { load(it) } }
    val mounts = properties.stringPropertyNames().filter { it.startsWith("mount.") }.sortedBy { it.removePrefix("mount.").toInt() }.map {
      val (type, source, target) = properties.getProperty(it).split('|', limit = 3)
      Mount(if (type == "volume") volumesDir.resolve(source).resolve("_data").toString() else source, target, type)
    }
    return DockerAgentContainer(this, id, properties.getProperty("image"), properties.getProperty("name"), containersDir.resolve(id),
                                mounts, properties.getProperty("user"),
                                properties.stringPropertyNames().filter { it.startsWith("label.") }.associate { it.removePrefix("label.") to properties.getProperty(it) },
                                properties.stringPropertyNames().filter { it.startsWith("env.") }.associate { it.removePrefix("env.") to properties.getProperty(it) },
                                properties.getProperty("created"))
  }

  fun listContainers(): List<DockerAgentContainer> =
    Files.list(containersDir).use { dirs -> dirs.toList() }.mapNotNull { getContainer(it.fileName.toString()) }

  suspend fun removeContainer(container: DockerAgentContainer) = withContext(Dispatchers.IO) {
    // A running container is stopped and removed, where a Docker engine refuses to remove it
    // without force.
    container.stop()
    container.dir.toFile().deleteRecursively()
  }

  /** A mount of a container: a folder of this machine (type "bind") or a volume's folder (type "volume"). */
  data class Mount(val source: String, val target: String, val type: String = "bind")

  companion object {
    @JvmStatic
    fun createInstance(scope: CoroutineScope): DockerAgent = DockerAgent(scope)

    val engineRoot: Path
      get() = (System.getProperty("docker.standin.root")?.let { Path.of(it) } ?: PathManager.getSystemDir().resolve("docker-engine"))
        .also { Files.createDirectories(it) }

    private val imagesDir: Path get() = engineRoot.resolve("images").also { Files.createDirectories(it) }
    private val volumesDir: Path get() = engineRoot.resolve("volumes").also { Files.createDirectories(it) }
    val containersDir: Path get() = engineRoot.resolve("containers").also { Files.createDirectories(it) }

    /** A container of the engine by id, whatever agent made it. */
    fun findContainer(id: String): DockerAgentContainer? = createInstance(kotlinx.coroutines.GlobalScope).getContainer(id)
  }
}
