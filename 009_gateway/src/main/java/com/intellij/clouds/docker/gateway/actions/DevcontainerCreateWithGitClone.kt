/*
 * Prepares the deploy context for the route that starts from a git remote instead of mounted
 * sources. The context starts empty. `modifyContext` then looks up the origin URL of the folder
 * holding the model file and records local build data and git data. It then shows a one-stage
 * setup dialog on the EDT. Cancelling that dialog throws `InterruptedByUserException`, so
 * `modifyContext` does not return normally.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel
import com.intellij.clouds.docker.gateway.ui.utils.DevcontainersMultistagePanelDialog
import com.intellij.clouds.docker.gateway.utils.InterruptedByUserException
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Path

internal class DevcontainerCreateWithGitClone : DevcontainerCreateFromFileAbstractAction() {
  companion object {
    private val logger: Logger = logger<DevcontainerCreateWithGitClone>()
  }

  override fun createContext(e: AnActionEvent): DockerDevcontainerDeployContext = DockerDevcontainerDeployContext()

  override suspend fun modifyContext(context: DockerDevcontainerDeployContext, project: Project, modelFile: Path) {
    // A failed git lookup is only logged, so the URL becomes null and later an empty string; the
    // dialog still opens with no URL rather than aborting. `trim` strips the trailing newline git
    // prints.
    val gitUrl = getGitRemoteUrl(modelFile.parent)
      .onFailure { logger.warn(it) }
      .getOrNull()
      ?.trim()
    // `guessProjectDir` runs inside a read action. If no project dir is found, `error` throws
    // `IllegalStateException` and nothing after this runs.
    val projectDir =
      readAction { ProjectUtil.guessProjectDir(project)?.toNioPath() } ?: error("Cannot find project dir")
    context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(modelFile, projectDir, false)
    // Only the remote URL and the model file path are filled in here; the middle value is passed
    // empty.
    context.gitData = DevcontainerBuildStrategy.GitData(gitUrl ?: "", "", modelFile.toString())
    withContext(Dispatchers.EDT) {
      // The stage panel's lifetime is derived from this disposable, and the dialog's disposable is
      // registered under it below.
      val disposable = Disposer.newDisposable()
      val dialog = DevcontainersMultistagePanelDialog(
        project,
        context,
        listOf(
          DevcontainerSetupBuildContextStagePanel(lifetime = disposable.createLifetime(),
                                                  buildSource = DevcontainerSetupBuildContextStagePanel.BuildSource.VCS_PROJECT))
      )
      Disposer.register(disposable, dialog.disposable)
      // `showAndGet` returns false when the dialog is cancelled or closed without confirming.
      if (!dialog.showAndGet()) {
        throw InterruptedByUserException()
      }
    }
  }
}
