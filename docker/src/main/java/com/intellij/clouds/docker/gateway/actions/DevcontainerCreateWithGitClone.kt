/*
 * Prepares a devcontainer deploy context for building from a cloned Git repository. It reads the
 * origin remote URL and the global Git config from the folder that holds the devcontainer file,
 * and it fills the context's local-build and Git data. It then shows a one-stage setup dialog on
 * the EDT, and cancelling that dialog aborts with InterruptedByUserException. getGitRemoteUrl runs
 * `git remote get-url origin` in that folder and returns its stdout as text.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext as DevcontainerDeployContext
import com.intellij.clouds.docker.gateway.git.GitConfigHelper
import com.intellij.clouds.docker.gateway.statistics.DevcontainerFileLocationStatCollector
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel
import com.intellij.clouds.docker.gateway.ui.utils.DevcontainersMultistagePanelDialog
import com.intellij.clouds.docker.gateway.utils.InterruptedByUserException
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.execution.processTools.getResultStdout
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.util.Disposer
import com.intellij.platform.eel.ExecuteProcessException
import java.nio.charset.StandardCharsets
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal open class DevcontainerCreateWithGitClone : DevcontainerCreateFromFileAbstractAction() {
  companion object {
    private val logger = Logger.getInstance(DevcontainerCreateWithGitClone::class.java)
  }

  override fun createContext(e: AnActionEvent): DevcontainerDeployContext {
    return DevcontainerDeployContext.createForUnknownServer()
  }

  override suspend fun modifyContext(context: DevcontainerDeployContext, project: Project, modelFile: Path) {
    // The model file must have a parent directory, which serves as the working directory for the
    // Git commands below.
    val workDir = modelFile.parent!!
    // A failed lookup is logged as a warning and becomes null; trimming strips the trailing
    // newline Git prints after the URL.
    val gitUrl = getGitRemoteUrl(workDir).onFailure { logger.warn(it) }.getOrNull()?.trim()

    // guessProjectDir is wrapped in a read action, and a project with no guessable directory fails
    // the whole action.
    val projectDir = readAction { ProjectUtil.guessProjectDir(project)?.toNioPath() } ?: error("Cannot find project dir")
    val gitConfig = GitConfigHelper.getGlobalGitConfig(workDir)

    context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(modelFile, projectDir, false)
    context.gitData = DevcontainerBuildStrategy.GitData(gitUrl ?: "", "", modelFile.toString(), gitConfig)

    // The dialog is Swing UI, so it is created and shown on the EDT.
    withContext(Dispatchers.EDT) {
      val disposable = Disposer.newDisposable()
      val dialog = DevcontainersMultistagePanelDialog(project, context,
                                                      listOf(DevcontainerSetupBuildContextStagePanel(disposable.createLifetime(),
                                                                                                     project,
                                                                                                     DevcontainerSetupBuildContextStagePanel.BuildSource.VCS_PROJECT)))
      Disposer.register(disposable, dialog.disposable)
      // showAndGet returns false when the user closes or cancels the dialog.
      if (!dialog.showAndGet()) {
        throw InterruptedByUserException()
      }
    }
  }

  override fun beforeBuild(modelFile: Path) {
    DevcontainerFileLocationStatCollector.logClone(modelFile)
  }
}

internal suspend fun getGitRemoteUrl(workDir: Path): Result<String> {
  return try {
    // getResultStdout gives a Result of the stdout bytes, which are decoded as UTF-8 on success.
    GitConfigHelper.createGitProcess(workDir, "remote", "get-url", "origin")
      .getResultStdout()
      .map { it.toString(StandardCharsets.UTF_8) }
  }
  catch (e: ExecuteProcessException) {
    error("Failed to execute Gir process: ${e.message}")
  }
}
