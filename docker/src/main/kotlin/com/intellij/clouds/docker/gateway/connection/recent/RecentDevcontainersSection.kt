package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.clouds.docker.gateway.deploy.connectToDevContainer
import com.intellij.clouds.docker.gateway.logs.DevcontainerLogsCollector
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersUsagesCollector
import com.intellij.clouds.docker.gateway.ui.ManageDevcontainerBackendsDialog
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.getDevcontainers
import com.intellij.docker.agent.devcontainers.getPresentableName
import com.intellij.docker.agent.devcontainers.getWorkspacePath
import com.intellij.docker.agent.devcontainers.gitData
import com.intellij.docker.agent.devcontainers.localBuildData
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.connection.getSshId
import com.intellij.docker.createAgent
import com.intellij.docker.ui.utils.setContent
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.Messages
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.text.DateFormatUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.awt.Component
import javax.swing.JComponent

/**
 * The dev containers of one Docker server in the recent connections: each can be connected to again (with
 * the IDE backend and project it was connected with), built anew from its sources, or have its logs
 * collected. The server's cached IDE backends are managed from its row.
 */
class RecentDevcontainersSection(
  private val lifetime: Lifetime,
  private val project: Project?,
  private val setContentCallback: (Component) -> Unit,
  private val serverName: String,
  private val configuration: RemoteServer<DockerCloudConfiguration>,
  private val hideServerName: Boolean,
) {
  /**
   * Holds the loading text first, then the list or the error; its content is swapped with
   * setContent.
   */
  private val myWrapper = BorderLayoutPanel()

  val component: JComponent = panel {
    row {
      // hideServerName leaves only the server label out; the link for managing backends is always
      // shown.
      if (!hideServerName) label(serverName).resizableColumn()
      link(DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.title")) {
        ManageDevcontainerBackendsDialog(project ?: ProjectManager.getInstance().defaultProject).show()
      }
    }
    row { cell(myWrapper).align(Align.FILL) }
  }

  init {
    myWrapper.setContent(panel { row { comment(DockerGatewayBundle.message("DockerGateway.loading")) } })
    // The containers are listed in the section's lifetime, off the UI thread; the panel is filled
    // on the UI thread afterwards.
    lifetime.launch {
      // safeCatching turns a failure to create the agent or to list the containers into a Result,
      // which is shown instead of the list.
      val devcontainers = safeCatching { configuration.configuration.createAgent().getDevcontainers() }
      withUiContext { showDevcontainers(devcontainers) }
    }
  }

  private fun showDevcontainers(devcontainers: Result<List<Devcontainer>>) {
    myWrapper.setContent(panel {
      // A failure shows its message, or the exception text when the message is null.
      devcontainers.onFailure { row { comment(it.message ?: it.toString()) } }
      devcontainers.onSuccess { list ->
        if (list.isEmpty()) row { comment(DockerGatewayBundle.message("RecentDevcontainersSection.empty")) }
        list.forEach { devcontainer ->
          row {
            icon(DockerGatewayIcons.DevContainers)
            // Without a presentable name, the first 12 characters of the container id are shown,
            // the short form that docker prints.
            label(devcontainer.getPresentableName() ?: devcontainer.agentContainer.containerId.take(12)).resizableColumn()
            // The workspace path and the creation time are joined with " · ", and whichever is
            // null is left out.
            comment(listOfNotNull(devcontainer.getWorkspacePath(),
                                  devcontainer.agentContainer.created?.let { parseDate(it) }?.let { DateFormatUtil.formatPrettyDateTime(it) }).joinToString(" · "))
            button(DockerGatewayBundle.message("RecentDevcontainersSection.connect")) {
              // Each click launches in the section's lifetime, so the work is cancelled when that
              // lifetime ends.
              lifetime.launch { connect(devcontainer) }
            }
            button(DockerGatewayBundle.message("RecentDevcontainersSection.collect.logs")) {
              lifetime.launch { collectLogs(devcontainer) }
            }
            // Rebuild is offered only when the container keeps local build data or git data to
            // build from.
            if (devcontainer.localBuildData != null || devcontainer.gitData != null) {
              button(DockerGatewayBundle.message("RecentDevcontainersSection.rebuild")) {
                lifetime.launch { devcontainer.rebuild(configuration, project, lifetime, setContentCallback) }
              }
            }
          }
        }
      }
    })
  }

  private suspend fun connect(devcontainer: Devcontainer) {
    val result = safeCatching {
      withBackgroundProgressContext(DockerGatewayBundle.message("DockerGateway.connecting")) {
        // When fromDevcontainer gives null, the connection fails with a generic message.
        val context = DockerDevcontainerDeployContext.fromDevcontainer(indicator, devcontainer, configuration)
                      ?: error("Cannot connect to Dev Container")
        connectToDevContainer(context)
      }
    }
    // This is reported for success and failure alike. The exception class is null on success, and
    // isNewContainer is false because an existing container is reused.
    GatewayDevcontainersUsagesCollector.onConnection(configuration.getSshId() != null, isNewContainer = false, result.exceptionOrNull()?.javaClass)
    result.onFailure {
      logger.warn(it)
      withUiContext { Messages.showErrorDialog(it.message ?: it.toString(), DockerGatewayBundle.message("DockerGatewayConnectionProvider.gateway.to.devcontainer")) }
    }
  }

  private suspend fun collectLogs(devcontainer: Devcontainer) {
    // Failures are caught and shown in a dialog on the UI thread rather than escaping the launched
    // coroutine.
    safeCatching {
      withBackgroundProgressContext(DockerGatewayBundle.message("RecentDevcontainersSection.collect.logs.progress")) {
        DevcontainerLogsCollector.collectAndShow(devcontainer, configuration, indicator)
      }
    }.onFailure {
      logger.warn(it)
      withUiContext { Messages.showErrorDialog(it.message ?: it.toString(), DockerGatewayBundle.message("RecentDevcontainersSection.collect.logs")) }
    }
  }
}
