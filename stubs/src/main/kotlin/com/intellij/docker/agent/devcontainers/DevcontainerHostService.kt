// Stand-in for the Docker plugin's service of an IDE that runs in a dev container: the devcontainer.json
// of that container. Here the program runs in a dev container when the devcontainer.host.config property
// names that file; otherwise there is no such service.
package com.intellij.docker.agent.devcontainers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerHostService private constructor(private val config: Path) {
  suspend fun readConfig(): DevcontainerJsonModel = withContext(Dispatchers.IO) { DevcontainerJsonModel.fromString(Files.readString(config)) }

  companion object {
    @JvmStatic
    fun tryCreateInstance(): DevcontainerHostService? = System.getProperty("devcontainer.host.config")?.let { DevcontainerHostService(Path.of(it)) }
  }
}
