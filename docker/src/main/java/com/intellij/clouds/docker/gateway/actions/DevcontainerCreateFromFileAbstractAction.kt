/*
 * Base IDE action that deploys a dev container from the devcontainer file selected in the IDE.
 * update() shows and enables it only when there is a project, the PSI file is a devcontainer file
 * and the subclass's isVisible check passes. actionPerformed() starts a cancellable background
 * task that saves all documents, resolves the file's path and builds a context through
 * createContext and then modifyContext. It then calls beforeBuild and waits for the deployer's
 * container promise, logging any failure as a warning.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.deploy.DevcontainerNonBlockingDeployer
import com.intellij.clouds.docker.gateway.utils.InterruptedByUserException
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.runBackgroundableTask
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import java.nio.file.Path

abstract class DevcontainerCreateFromFileAbstractAction : AnAction() {
  companion object {
    private val logger = logger<DevcontainerCreateFromFileAbstractAction>()
  }

  override fun update(e: AnActionEvent) {
    if (e.project == null) {
      e.presentation.isEnabledAndVisible = false
      return
    }

    val psiFile = e.getData(PlatformDataKeys.PSI_FILE)
    if (!isVisible(e) || psiFile == null || !psiFile.isDevcontainerFile()) {
      e.presentation.isEnabledAndVisible = false
      return
    }

    e.presentation.isEnabledAndVisible = true
  }

  /**
   * Runs update() on a background thread rather than the UI thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  protected open fun isVisible(e: AnActionEvent): Boolean = true

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val psiFile = e.getData(PlatformDataKeys.PSI_FILE) ?: return
    // Repeats the update() checks, since the event data is read again here.
    if (!psiFile.isDevcontainerFile()) return

    val title = DockerGatewayBundle.message("DockerGateway.progress.title.creating.devcontainer")
    runBackgroundableTask(title, project) {
      runBlockingCancellable<Unit> {
        // Saves open editors first so the deployment reads the edited devcontainer contents from
        // disk.
        writeAction {
          FileDocumentManager.getInstance().saveAllDocuments()
        }
        val modelFile = readAction {
          psiFile.virtualFile.toNioPath()
        }
        val context = try {
          createContext(e).also { modifyContext(it, project, modelFile) }
        }
        catch (e: InterruptedByUserException) {
          return@runBlockingCancellable
        }
        beforeBuild(modelFile)

        // Failures of the deploy or the await are caught and logged, not rethrown, so the
        // background task still completes.
        safeCatching {
          DevcontainerNonBlockingDeployer.getInstanceAsync(project).deploy(context).containerPromise.await()
        }.onFailure {
          logger.warn(it)
        }
      }
    }
  }

  /**
   * Runs inside the background task and receives the original event.
   */
  protected abstract fun createContext(e: AnActionEvent): DockerDevcontainerDeployContext

  /**
   * Suspending hook that adjusts the context before deployment; it can throw
   * InterruptedByUserException to cancel.
   */
  protected open suspend fun modifyContext(context: DockerDevcontainerDeployContext, project: Project, modelFile: Path) {}

  /**
   * Runs once the context is ready and before deployment starts; by default it does nothing.
   */
  protected open fun beforeBuild(modelFile: Path) {}
}
