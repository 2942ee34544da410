/*
 * Deploys and starts the ijent agent inside a Docker container by running docker CLI commands, and
 * keeps one agent API per container for each connection. getTargetPlatform reads the container's
 * image os and arch to choose a Linux platform. copyFile streams a local binary into /tmp/ijent
 * with dd as root, then runs a separate step that sets executable permissions; createProcess
 * launches the binary with docker exec -i. All docker commands go through execDockerProcess, which
 * prefers a process built from the connection's SSH credentials. The companion stores a
 * per-connection map from container id to a lazily built API and guards the map's creation with a
 * mutex.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.getSshConfig
import com.intellij.clouds.docker.gateway.utils.getProcessCreator
import com.intellij.clouds.docker.gateway.utils.tryFindExePath
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.DockerAgentImage
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.docker.agent.terminal.pipe.executeWithTtyInfoIfPossible
import com.intellij.docker.cli.CliExecutor
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getBareExecutionResult
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.intellij.platform.ijent.IjentPlatform
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.platform.ijent.IjentProcessUtil
import com.intellij.platform.ijent.spi.IjentDeployingStrategy
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.util.SuspendingLazy
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class DockerIjentDeployingStrategy(
  internal val container: DockerAgentContainer,
  private val connection: RemoteServer<DockerCloudConfiguration>,
) : IjentDeployingStrategy.Posix {
  override suspend fun getTargetPlatform(): IjentPlatform.Linux {
    return executeWithTtyInfoIfPossible(DockerGatewayBundle.message("Ijent.computing.target.platform")) {
      val agent = container.agent
      val images = agent.obtainImages().getOrThrow()
      // The image is matched by exact image id; if the agent's image list lacks it, the call fails
      // with an error instead of guessing a platform.
      val image = images.find { it.imageId == container.imageId }
                  ?: error("Cannot find container image. Container id: ${container.containerId}, image id: ${container.imageId}")
      return@executeWithTtyInfoIfPossible getTargetPlatform(image)
    }
  }

  override suspend fun createProcess(binaryPath: String): Process {
    return executeWithTtyInfoIfPossible(DockerGatewayBundle.message("Ijent.executing.remote.agent.process")) {
      val argv = IjentProcessUtil.getIjentGrpcArgv(binaryPath)
      // The -i flag keeps stdin open for the returned Process. There is no -u, so the agent runs
      // as the container's default user.
      execDockerProcess("exec", "-i", container.containerId, *argv.toTypedArray())
    }
  }

  override suspend fun copyFile(file: Path): String {
    val ijentPath = "/tmp/ijent"
    // The whole binary is read into memory first, so a missing or unreadable file fails here
    // before any docker command runs.
    val readAllBytes = Files.readAllBytes(file)
    val result = executeWithTtyInfoIfPossible(DockerGatewayBundle.message("Ijent.copying.remote.agent.binary")) {
      val bs = "2M"
      // dd runs as user 0 so /tmp/ijent can be written whatever the container's default user is.
      // It takes its input from stdin, hence -i, in 2M blocks.
      val process = execDockerProcess("exec",
                                      "-i",
                                      "-u", "0",
                                      container.containerId,
                                      "dd", "of=${ijentPath}", "bs=${bs}")
      val out = process.outputStream
      val msgPrinter = DockerMessagesPrinter.getMessagesPrinter(currentCoroutineContext())
      val pipe = msgPrinter?.let { DockerTerminalPipe.WithTty.asPipe(it) }
      // The closure receives the optional terminal pipe, the dd process's stdin and the file
      // bytes, and runs on the IO dispatcher.
      withContext(Dispatchers.IO, DockerIjentDeployingStrategyCopyFileResultClosure1x1(pipe, out, readAllBytes))
      process.getBareExecutionResult()
    }
    // A nonzero dd exit code stops the copy before the permissions step. The error message carries
    // stderr decoded as UTF-8.
    if (result.exitCode != 0) {
      throw IOException("Cannot copy ijent binary to container ${container.containerId}. Error: ${result.stdErr.toString(Charsets.UTF_8)}")
    }
    executeWithTtyInfoIfPossible(DockerGatewayBundle.message("Ijent.setting.executable.permissions")) {
      DockerIjentDeployingStrategyCopyFileClosure2(this, ijentPath).invoke()
    }
    return ijentPath
  }

  private suspend fun execDockerProcess(vararg args: String): Process {
    val cli = container.agent.cliFacade.docker() as CliExecutor
    // A connection without a local config counts as remote. In that case the docker executable is
    // looked up by name instead of being taken from the local CLI executor's exePath.
    val isRemote = !connection.configuration.hasLocalConnectionConfig()
    val exe = if (isRemote) {
      tryFindExePath("docker", true, DockerIjentDeployingStrategyExecDockerProcessExePathClosure(container.agent.cliFacade))
    } else {
      cli.exePath
    }
    val commandLine = GeneralCommandLine(exe, *args)
    // Prefer a process created through the SSH credentials of the connection, if any
    getSshConfig(connection)?.copyToCredentials()?.let<RemoteCredentials, Unit> { credentials ->
      getProcessCreator(credentials)?.invoke(commandLine)?.let {
        // This is a non-local return from execDockerProcess. The CLI executor below is used only
        // when the SSH config, the credentials or the process creator is null.
        return it
      }
    }
    return cli.createProcess(commandLine)
  }

  override fun close() {
  }

  companion object {
    private val LOG = logger<DockerIjentDeployingStrategy>()
    private val ijentApiMutex = Mutex()
    private val ijentResourceKey = Key<ConcurrentHashMap<String, SuspendingLazy<IjentPosixApi>>>("ijentResourceKey")


    private fun getTargetPlatform(image: DockerAgentImage): IjentPlatform.Linux {
      // A null os or arch is passed on as empty text. An unrecognized pair falls back to
      // X8664Linux with a warning, while a recognized non-Linux platform throws.
      return when (val platform = IjentPlatform.getFor(image.os ?: "", image.arch ?: "")) {
        null -> {
          val defaultPlatform = IjentPlatform.X8664Linux
          LOG.warn("Cannot find target platform for os: ${image.os}, arch: ${image.arch}. Use $defaultPlatform")
          defaultPlatform
        }
        is IjentPlatform.Linux -> platform
        else -> throw UnsupportedOperationException("Not supported architecture: $platform")
      }
    }

    internal suspend fun DockerAgentContainer.getOrCreateIjentApi(connection: RemoteServer<DockerCloudConfiguration>
    ): IjentPosixApi {
      // The mutex only guards installing the map on the connection's configuration, so concurrent
      // first callers share one map instead of each storing their own.
      val userData = ijentApiMutex.withLock {
        connection.configuration.getUserData(ijentResourceKey)
        ?: run {
          val newMap = ConcurrentHashMap<String, SuspendingLazy<IjentPosixApi>>()
          connection.configuration.putUserData(ijentResourceKey, newMap)
          newMap
        }
      }
      // compute updates the entry for this container id atomically. The suspending getValue call
      // on the resulting SuspendingLazy runs after that update, outside it.
      return userData.compute(containerId, DockerIjentDeployingStrategyCompanionGetOrCreateIjentApiClosure2(this, connection))!!
        .getValue()
    }
  }
}
