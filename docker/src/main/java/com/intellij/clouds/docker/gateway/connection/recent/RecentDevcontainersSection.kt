/*
 * Rebuilds a recently used devcontainer from its saved local-build or git data. With no project it
 * shows a deploy view in the given content slot; with a project it closes the dialog and waits for
 * a non-blocking deploy to finish. It also parses ISO instant strings into Date values, giving
 * null on bad input, and holds a lazily created logger.
 */
package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext as DevcontainerDeployContext
import com.intellij.clouds.docker.gateway.GatewayUiUtils
import com.intellij.clouds.docker.gateway.deploy.DevcontainerNonBlockingDeployer
import com.intellij.clouds.docker.gateway.ui.DevcontainerDeployView
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.getConnectionParams
import com.intellij.docker.agent.devcontainers.gitData
import com.intellij.docker.agent.devcontainers.localBuildData
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.Component
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

internal suspend fun Devcontainer.rebuild(
  server: RemoteServer<DockerCloudConfiguration>,
  project: Project?,
  lifetime: Lifetime,
  setContentCallback: (Component) -> Unit
) {
  // At least one build source must be recorded, or check throws IllegalStateException before any
  // context is created.
  check(localBuildData != null || gitData != null)
  val context = DevcontainerDeployContext.create(server)
  context.applyServer(server)

  if (context.isGatewayMode) {
    // The IDE is preselected only in gateway mode, from the "productCode" connection parameter; if
    // the parameters or that key are missing, preselectedIde becomes null.
    context.preselectedIde =
      getConnectionParams()?.get("productCode")?.let { IntelliJPlatformProduct.fromProductCode(it) }
  }
  context.gitData = gitData
  context.buildFromLocalSources = localBuildData

  if (project == null) {
    // no project to deploy into: show the deploy view instead
    withContext(Dispatchers.EDT) {
      setContentCallback(DevcontainerDeployView(project, lifetime, context).component)
      GatewayUIService.getServiceInstance().setLastConnectorId("Gateway.Docker.Recent.Connections", true)
    }
  } else {
    withContext(Dispatchers.EDT) {
      GatewayUiUtils.closeDialog()
    }
    // Suspends until the container promise settles, after the dialog has been closed on the EDT.
    DevcontainerNonBlockingDeployer.getInstance(project).deploy(context).containerPromise.await()
  }
}

/**
 * @return a date in system zone
 */
internal fun parseDate(dateString: String): Date? {
  // Any parse failure is caught and turned into null instead of being thrown.
  return runCatching {
    val localZone: ZoneId = ZoneId.systemDefault()
    val instant = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(dateString))
    // Converting to the system zone and back keeps the same instant, so the returned Date equals
    // the parsed instant.
    val zonedDateTime: ZonedDateTime = ZonedDateTime.ofInstant(instant, localZone)
    Date.from(zonedDateTime.toInstant())
  }.getOrNull()
}

/**
 * Created on first access, not when the file is loaded.
 */
internal val logger by lazy { logger<RecentDevcontainersSection>() }
