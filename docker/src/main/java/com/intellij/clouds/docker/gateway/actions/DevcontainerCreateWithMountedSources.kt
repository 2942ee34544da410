/*
 * Deploy action that builds a devcontainer from local sources copied into the container image,
 * bound to one Docker server and an optional preselected IDE. `actionPerformed` may first warn
 * about performance and stop if the user declines. `update` lets the owner adjust the presentation
 * before the base update runs. `modifyContext` derives the sources directory from the model file,
 * then fills in the IDE and local build data.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import java.nio.file.Path

internal class DevcontainerCreateWithMountedSources(
  private val dockerServer: RemoteServer<DockerCloudConfiguration>,
  private val ideBackend: IntelliJPlatformProduct?,
  private val update: (action: Presentation) -> Unit,
) : DevcontainerCreateFromFileAbstractAction() {

  override fun actionPerformed(e: AnActionEvent) {
    // The prompt appears only when the check asks for it; declining returns without calling the
    // base action.
    if (shouldInformUserAboutPerformanceDegradation() && !informUserAboutPerformanceDegradation()) {
      return
    }
    super.actionPerformed(e)
  }

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    // The owner's callback runs first, so anything the base `update` sets on the same presentation
    // takes effect after it.
    update.invoke(presentation)
    super.update(e)
  }

  /**
   * Unlike the git-clone route, the context starts bound to this action's Docker server.
   */
  override fun createContext(e: AnActionEvent): DockerDevcontainerDeployContext = DockerDevcontainerDeployContext.create(dockerServer)

  override suspend fun modifyContext(context: DockerDevcontainerDeployContext, project: Project, modelFile: Path) {
    // A null mount path throws `IllegalStateException` before the context is touched.
    val sources = DevcontainerPaths.computeSourcesMountPath(modelFile) ?: error("Cannot compute sources dir")
    context.preselectedIde = ideBackend
    // Sources are copied into the image here (`true`), whereas the git-clone route passes `false`.
    context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(modelFile = modelFile,
                                                                             sourcesDir = sources,
                                                                             copySourcesToContainerImage = true)
  }
}
