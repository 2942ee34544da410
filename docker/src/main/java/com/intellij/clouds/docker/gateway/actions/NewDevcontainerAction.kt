/*
 * An IDE action that creates devcontainer template directories in one selected folder under a
 * modal progress dialog, then opens the returned file in the editor. update and actionPerformed
 * resolve the same location, so the action is enabled exactly when it can run. While the template
 * is created, a combined printer logs every message and copies only error text into a shared
 * buffer. Thrown exceptions also add their message to that buffer, and any buffered error shows a
 * notification instead of opening the file.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.templates.DevcontainerTemplateModelProvider
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerDataExchangeProxy
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.ide.actions.OpenFileAction
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import kotlinx.coroutines.withContext
import java.nio.file.Path

private val logger = logger<NewDevcontainerAction>()

open class NewDevcontainerAction : DumbAwareAction() {

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val location = getSelectedLocation(e) ?: return

    createFromTemplate(project = project, location = location)
  }

  override fun update(e: AnActionEvent) {
    val selectedLocation = getSelectedLocation(e)
    e.presentation.isEnabled = e.project != null && selectedLocation != null
  }

  private fun getSelectedLocation(e: AnActionEvent): Path? {
    val files = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY)
    // Zero or several selected items give null, which disables the action.
    return if (files != null && files.size == 1) {
      // A selected file is replaced by its parent directory, so the templates are created beside
      // it.
      val file = if (files[0].isDirectory) files[0] else files[0].parent
      file.toNioPath()
    } else {
      null
    }
  }

  private fun createFromTemplate(project: Project, location: Path) {
    val errorBuffer = StringBuilder()
    val statusReporter = getStatusReporter(errorBuffer)
    // Holds the path returned by createTemplateDirectories, or null when that call throws.
    val id = runWithModalProgressBlocking(
      project, DockerGatewayBundle.message("devcontainer.progress.title.settings.up.template")) {
      try {
        // The reporter goes into the coroutine context so that messages printed during creation
        // reach the error buffer.
        withContext(statusReporter) {
          DevcontainerTemplateModelProvider().createTemplateDirectories(location)
        }
      }
      catch (e: Throwable) {
        errorBuffer.append(e.localizedMessage)
        logger.warn(e)
        null
      }
    }

    // Errors sent through printError fill the buffer even when a path was returned, so any error
    // shows the notification and nothing is opened.
    if (errorBuffer.isNotEmpty()) {
      val message = DockerGatewayBundle.message("devcontainer.errors.setting.up.from.template", errorBuffer.toString())
      TemplateNotification(message).notify(project)
    }
    else if (id != null) {
      // The refresh flag lets the newly written file be found; if it still cannot be resolved,
      // nothing is opened.
      val devFile = VfsUtil.findFile(id, true) ?: return
      OpenFileAction.openFile(devFile, project)
    }
  }

  private fun getStatusReporter(errorBuffer: StringBuilder): DockerMessagesPrinter {
    return DevcontainerDataExchangeProxy.CombinedMessagesPrinter(
      arrayOf(
        DevcontainerDataExchangeProxy.LoggingPrinter(),
        // Collects only errors; other messages are ignored
        object : DockerMessagesPrinter {
          override fun printInfo(info: String) {
          }

          override fun printWarning(warning: String) {
          }

          override fun printError(error: String) {
            // Separates messages with a newline, with none before the first one.
            if (errorBuffer.isNotEmpty()) {
              errorBuffer.append('\n')
            }
            errorBuffer.append(error)
          }

          override fun printSuccess(success: String) {
          }
        },
      )
    )
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  private class TemplateNotification(text: String) : Notification(
    "Devcontainer Template",
    DockerGatewayBundle.message("devcontainer.notification.title.setup"),
    text,
    NotificationType.ERROR
  )
}
