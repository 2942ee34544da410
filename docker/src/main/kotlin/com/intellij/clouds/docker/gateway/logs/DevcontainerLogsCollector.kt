package com.intellij.clouds.docker.gateway.logs

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.remoteServer.configuration.RemoteServer

/** Collects the logs of a dev container (see [collectLogs]) and shows the archive in the file manager. */
internal object DevcontainerLogsCollector {
  val logger = logger<DevcontainerLogsCollector>()

  /**
   * Collecting runs on the caller's context and reports to the given indicator.
   */
  suspend fun collectAndShow(devcontainer: Devcontainer, dockerServer: RemoteServer<DockerCloudConfiguration>, indicator: ProgressIndicator) {
    val archive = devcontainer.collectLogs(dockerServer, indicator)
    // Revealing the archive opens the system file manager, so it runs on the UI thread.
    withUiContext { RevealFileAction.openFile(archive) }
  }
}
