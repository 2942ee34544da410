// Stand-in for the Docker plugin's download of a feature or template: the stand-in's templates ship with it,
// so "downloading" unpacks the shipped template into a folder of the working folder.
package com.intellij.docker.agent.devcontainers.feautures

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerResourceDownloader private constructor(
  private val workingDir: Path,
  private val resource: DevcontainerResource,
  private val proxy: DevcontainerDataExchangeProxy,
) {
  /** The folder holding the resource's files; null when the registry has no such resource. */
  suspend fun downloadAndExtract(): Path? = withContext(Dispatchers.IO) {
    val root = CommunityFeatureCollections.ROOT + "/" + resource.name
    val files = CommunityFeatureCollections::class.java.getResourceAsStream("$root/files.txt")?.bufferedReader()?.readLines()?.filter { it.isNotBlank() }
    if (files == null) {
      proxy.printer.printError("No template ${resource.id}")
      return@withContext null
    }
    proxy.printer.printInfo("Downloading ${resource.id}")
    val target = Files.createTempDirectory(workingDir.parent ?: workingDir, "template-")
    for (file in files) {
      val destination = target.resolve(file)
      Files.createDirectories(destination.parent)
      CommunityFeatureCollections::class.java.getResourceAsStream("$root/$file")!!.use { Files.copy(it, destination) }
    }
    target
  }

  companion object {
    @JvmStatic
    fun create(workingDir: Path, resource: DevcontainerResource, proxy: DevcontainerDataExchangeProxy): DevcontainerResourceDownloader =
      DevcontainerResourceDownloader(workingDir, resource, proxy)
  }
}
