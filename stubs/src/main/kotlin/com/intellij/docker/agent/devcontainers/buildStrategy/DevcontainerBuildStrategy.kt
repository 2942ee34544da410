// Stand-in for the Docker plugin's dev container build strategies: where the devcontainer.json and
// the sources come from. The build itself is DevcontainerBuildingFacade's.
package com.intellij.docker.agent.devcontainers.buildStrategy

import com.intellij.docker.agent.DockerAgent
import java.nio.file.Path

abstract class DevcontainerBuildStrategy(val agent: DockerAgent, val containerWorkspacePath: String) {
  /** Sources of a git repository; [devcontainerDirectoryPath] is the devcontainer.json path in it. */
  data class GitData(val url: String, val branch: String, val devcontainerDirectoryPath: String?,
                     val gitConfig: Map<String, String> = emptyMap()) {
    val modelPath: String? get() = devcontainerDirectoryPath
  }

  /** A devcontainer.json of this machine and the sources folder that it builds. */
  data class LocalBuildData(val modelFile: Path, val sourcesDir: Path, val copySourcesToContainerImage: Boolean) {
    /** Whether the local sources folder is mounted into the container. */
    val mount: Boolean get() = copySourcesToContainerImage
  }

  /** Makes a devcontainer.json from a template when the sources have none. */
  interface TemplateProvider {
    suspend fun createTemplateDirectories(workingDir: Path): Path
  }
}

fun hasHttpGitUrl(gitData: DevcontainerBuildStrategy.GitData): Boolean =
  gitData.url.startsWith("http://") || gitData.url.startsWith("https://")
