/*
 * Collects diagnostic logs for a devcontainer into one temporary tar archive and returns that
 * file. Connection parameters read from the devcontainer config supply the build number, product
 * code and project path used to find client logs locally and backend logs on the host. Client
 * logs, backend logs and host logs are added in that order, each inside safeCatching, so one
 * failing source is logged and skipped instead of aborting the archive. getRemoteLogs resolves the
 * remote common and per-project log directories that the backend steps read.
 */
package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.utils.addEntry
import com.intellij.clouds.docker.gateway.utils.getPathString
import com.intellij.clouds.docker.gateway.utils.writeToTar
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.readConfig
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.io.FileUtil
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.getDefaultClientLogPath
import java.io.File
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Requires a deploy context whose deployData is HostDeployInputs.WithDeployedWorker; a null
 * context or another deployData type throws before any file is created.
 */
suspend fun Devcontainer.collectLogs(dockerServer: RemoteServer<DockerCloudConfiguration>, progressIndicator: ProgressIndicator): File {
  val deployContext = DockerDevcontainerDeployContext.fromDevcontainer(progressIndicator, this, dockerServer)
  val deployData = deployContext!!.deployData as HostDeployInputs.WithDeployedWorker
  val hostAccessor = deployData.hostAccessor

  val config = readConfig(this)
  // Without connection params nothing can be located, so this throws IllegalStateException instead
  // of returning a partial archive.
  val connectionParams = config.connectionParams ?: error("Cannot find connection params in $config")

  val nowData = SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())
  // The stamp gives names like devcontainer-logs-<yyyyMMdd-HHmmss>...tar; the true argument asks
  // FileUtil to delete the file on JVM exit.
  val tempTarFile = FileUtil.createTempFile("devcontainer-logs-$nowData", ".tar", true)
  val tarPath = tempTarFile.toPath()
  writeToTar(tarPath) {
    // Always collect client logs if possible
    val buildNumberString = connectionParams["buildNumber"]
    val productCode = connectionParams["productCode"]
    // A build number is parsed only when both buildNumber and productCode are present; if either
    // is missing, client logs are skipped.
    val buildNumber = if (buildNumberString == null || productCode == null) {
      null
    } else {
      BuildNumber.fromStringWithProductCode(buildNumberString, productCode)
    }
    if (buildNumber == null) {
      DevcontainerLogsCollector.logger.warn("Cannot get build number from: $connectionParams")
    } else {
      safeCatching {
        val clientLogsPath = Paths.get(getDefaultClientLogPath(buildNumber))
        // The entry is named after the last path component only, so it sits at the archive root.
        this@writeToTar.addEntry(clientLogsPath, clientLogsPath.fileName.toString())
      }.onFailure { DevcontainerLogsCollector.logger.warn("Cannot collect client logs", it) }
    }

    // The label lets return@connection skip just the backend logs while host logs below are still
    // collected.
    run connection@{
      val projectPath = connectionParams["projectPath"]
      if (productCode == null || projectPath == null) {
        DevcontainerLogsCollector.logger.warn("Cannot get data for backend logs collection from ${connectionParams}")
        return@connection
      }
      // A failure while resolving the IDE path is logged and becomes null, which the next check
      // treats as a missing path.
      val idePath: String? = safeCatching(
        DevcontainerLogsCollectorCollectLogsIdePathClosure2x1(connectionParams, hostAccessor, buildNumberString, productCode)
      ).onFailure(DevcontainerLogsCollector.logger::warn).getOrNull()
      if (idePath == null) {
        DevcontainerLogsCollector.logger.warn("Cannot find ide path: $connectionParams")
        return@connection
      }

      val remoteLogs = getRemoteLogs(hostAccessor, productCode, projectPath, idePath)

      safeCatching(
        DevcontainerLogsCollectorCollectLogsClosure2x3(this@writeToTar, this@collectLogs, remoteLogs, productCode)
      ).onFailure { DevcontainerLogsCollector.logger.warn("Cannot collect common backend logs", it) }

      // Failures here are logged at info level, unlike the warning used for the previous step.
      safeCatching(
        DevcontainerLogsCollectorCollectLogsClosure2x5(this@writeToTar, this@collectLogs, remoteLogs, productCode)
      ).onFailure { DevcontainerLogsCollector.logger.info("Cannot collect additional backend logs", it) }
    }

    safeCatching(
      DevcontainerLogsCollectorCollectLogsClosure2x7(this@writeToTar)
    ).onFailure { DevcontainerLogsCollector.logger.warn("Cannot collect host logs", it) }
  }
  // The caller receives the archive and decides when to use or delete it.
  return tempTarFile
}

/**
 * Converts both plain paths into remote paths on the host, then returns the common logs directory
 * and the project logs directory, in that order.
 */
private suspend fun getRemoteLogs(hostAccessor: HighLevelHostAccessor, productCode: String, projectPath: String, idePath: String): RemoteLogs {
  val idePathRemote = hostAccessor.makeRemotePath(ShellArgument.PlainText(idePath))
  val ideProductPath = getPathString(hostAccessor.getCommonLogsDir(idePathRemote))

  val projectPathRemote = hostAccessor.makeRemotePath(ShellArgument.PlainText(projectPath))
  val projectPathString = getPathString(hostAccessor.getLogsDir(productCode, projectPathRemote))

  return RemoteLogs(ideProductPath, projectPathString)
}
