/*
 * Builds the Gateway recent-connections panel for devcontainers. It has a header row with an icon,
 * a title and a button that opens a new deploy view, then one row per Docker server, each holding
 * a RecentDevcontainersSection. The Lifetime given to createRecentsView is passed to every section
 * and to the deploy view, and its termination disposes this object's disposable.
 */
package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.clouds.docker.gateway.ui.DevcontainerDeployView
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.Icon
import javax.swing.JComponent

/**
 * With the default no-op callback, the button still builds a deploy view but never shows it.
 */
class DevcontainersRecentConnections(private val project: Project?,
                                     private val setContentCallback: (Component) -> Unit = {}) : GatewayRecentConnections {
  companion object {
    /**
     * getId and setLastConnectorId both use this value, so they always report the same connector.
     */
    const val ID: String = "Gateway.Docker.Recent.Connections"
  }
  private val disposable = Disposer.newDisposable()

  override fun getId(): String = ID

  override fun updateRecentView() {}

  override fun createRecentsView(lifetime: Lifetime): JComponent {
    // Registered before the UI is built, so the disposable is released whenever Gateway ends this
    // view's lifetime.
    lifetime.onTermination { Disposer.dispose(disposable) }
    val background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    return panel {
      row {
        icon(DockerGatewayIcons.DevContainers).gap(RightGap.SMALL)
        text(DockerGatewayBundle.message("DockerGatewayRecentConnections.title")).applyToComponent {
          font = JBFont.h2().asBold()
        }.resizableColumn()
        button(DockerGatewayBundle.message("DockerGateway.new.devcontainer")) {
          // The new deploy view shares this view's lifetime.
          setContentCallback(DevcontainerDeployView(project, lifetime, DockerDevcontainerDeployContext.createForUnknownServer()).component)
          GatewayUIService.getServiceInstance().setLastConnectorId(ID, true)
        }
      }
      // Fall back to the default local Docker server when none is configured
      val servers = DockerUtils.getDockerServers().nullize() ?: listOf(DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))
      // Each server gets its own full-width row. For example, three configured servers give three
      // sections, and an empty list gives a single section for the default local server.
      servers.forEach {
        row {
          cell(RecentDevcontainersSection(lifetime = lifetime,
                                          project = project,
                                          setContentCallback = setContentCallback,
                                          serverName = it.name,
                                          configuration = it,
                                          hideServerName = servers.size > 1).component).align(Align.FILL)
        }
      }
    }.withBorder(JBUI.Borders.empty(20, 24, 0, 24)).withBackground(background)
  }

  // Uses the same message key as the header text, so the two titles stay identical.
  override fun getRecentsTitle(): String = DockerGatewayBundle.message("DockerGatewayRecentConnections.title")

  override fun getRecentsIcon(): Icon = DockerGatewayIcons.DevContainers

  override fun shouldRemember(): Boolean = true
}
