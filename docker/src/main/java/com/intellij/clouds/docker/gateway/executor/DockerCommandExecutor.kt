/*
 * Lets a host-command workflow run against one Docker container: identity fields are read from the
 * container at construction, file transfers go to DockerContainerFileAccessor, and ports are
 * returned as-is with no tunnel. Each command is stringified, wrapped in sh -c, split back into
 * arguments and executed in the container.
 */
package com.intellij.clouds.docker.gateway.executor

import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.remote.execCommand
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.execution.ParametersListUtil
import com.intellij.util.net.NetUtils
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.Calendar
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
open class DockerCommandExecutor(val container: DockerAgentContainer) : HostCommandExecutor {
  final override val fileAccessor: HostFileAccessor = DockerContainerFileAccessor(container)

  override val tunnelConnector: HostTunnelConnector = object : HostTunnelConnector {
    override val host = NetUtils.getLocalHostString()
    // No forwarding is set up: the requested port is returned unchanged and reached through the
    // local host string.
    override suspend fun connect(lifetime: Lifetime, port: Int) = port
  }

  final override val connectionTypeId = "docker"

  final override val uniqueConfigId: String = container.containerId

  /**
   * Construction fails with IllegalStateException when the container has no presentable name.
   */
  final override val host: String = container.presentableName ?: throw IllegalStateException()

  /**
   * Falls back to the literal DEFAULT_USER when the container info or its user is null.
   */
  final override val user: String = container.info?.user ?: "DEFAULT_USER"

  final override val userData: UserDataHolderBase = UserDataHolderBase()

  override suspend fun executeCommand(lifetime: Lifetime,
                                      vararg command: ShellArgument,
                                      mergeStderrIntoStdout: Boolean,
                                      useTty: Boolean,
                                      stringifier: (Array<out ShellArgument>) -> String): CommandExecutionResultWithRawStreams {
    val startTime = Calendar.getInstance().time
    val stringCommand = stringifier(command)
    // the stringified command is run through a shell inside the container
    val rawCommand = "sh -c \"${stringCommand}\""
    // Splitting honours the double quotes, so stringCommand ls -la /tmp gives sh, -c and ls -la
    // /tmp as three arguments.
    val rawCommandArray = ParametersListUtil.parseToArray(rawCommand)
    val execResult = container.execCommand(*rawCommandArray,
                                           mergeStderrIntoStdout = mergeStderrIntoStdout)
    return execResult.toCommandExecutionResult(lifetime, startTime, rawCommand)
  }
}
