/*
 * Provides a base GatewayConnectionProvider that runs connectBase and turns its failures into a
 * user-facing error dialog. connect delegates to connectBase. Cancellation returns null quietly.
 * Any other throwable is logged and flattened into one message built from its cause chain. That
 * message is shown together with SSH credentials and a remote logs directory, both worked out
 * again from the same parameters. getConnectionType classifies the parameters so that the error
 * title and the way diagnostics are gathered match the kind of connection attempted.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.remoteDev.util.RunInstalledDetails
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.ssh.LinuxSshCommandsExecutor
import com.jetbrains.gateway.ssh.findSshConfig
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.dialogs.FailedToDeployDialog
import java.util.concurrent.CancellationException

abstract class SshGatewayConnectionProviderBase : GatewayConnectionProvider {
  companion object {
    @JvmStatic
    protected val LOG: Logger = Logger.getInstance(SshGatewayConnectionProviderBase::class.java)

    /**
     * A missing "deploy" counts as deploy; otherwise only a case-insensitive "true" does. Without
     * deploy, host, user and port must all be present for ConnectToRunning; for example,
     * deploy=false with port missing gives RunInstalled.
     */
    fun getConnectionType(parameters: Map<String, String>): ConnectionType {
      val deploy = if (parameters["deploy"] == null) {
        true
      } else {
        parameters["deploy"].toBoolean()
      }

      return if (deploy) {
        ConnectionType.Deploy
      } else if (parameters["host"] == null
        || parameters["user"] == null
        || parameters["port"] == null
      ) {
        ConnectionType.RunInstalled
      } else {
        ConnectionType.ConnectToRunning
      }
    }
  }

  /**
   * Applies the same deploy rule as getConnectionType: an absent value means true, and otherwise
   * only "true" in any letter case counts.
   */
  protected fun checkDeployParam(parameters: Map<String, String>): Boolean {
    if (parameters["deploy"] == null) {
      return true
    }

    return parameters["deploy"].toBoolean()
  }

  protected abstract suspend fun connectBase(
    parameters: Map<String, String>,
    requestor: ConnectionRequestor,
  ): GatewayConnectionHandle?

  override suspend fun connect(
    parameters: Map<String, String>,
    requestor: ConnectionRequestor,
  ): GatewayConnectionHandle? {
    LOG.info("Trying to connect")
    // Cancellation from either the platform or coroutines returns null without a dialog; every
    // other throwable reaches the error path below.
    return try {
      connectBase(parameters, requestor)
    }
    catch (e: ProcessCanceledException) {
      LOG.info("Ssh deployment was cancelled")
      null
    }
    catch (e: CancellationException) {
      LOG.info("Ssh deployment was cancelled")
      null
    }
    catch (originalException: Throwable) {
      LOG.error(originalException)

      // Walk the cause chain, appending only messages that differ from the previous one
      var currentException = originalException
      var errorMessage = currentException.message ?: currentException.javaClass.name
      // The loop ends when a cause is null or refers to itself. A cause whose message repeats the
      // previous one is skipped, so "A" caused by "A" caused by "B" yields "A\n caused by: B".
      while (currentException.cause != null && currentException != currentException.cause) {
        if (currentException.message != currentException.cause!!.message) {
          currentException = currentException.cause!!
          errorMessage += "\n caused by: ${currentException.message ?: currentException.javaClass.name}"
        }
        else {
          currentException = currentException.cause!!
        }
      }

      val connectionType = getConnectionType(parameters)
      val errorTitle = when (connectionType) {
        ConnectionType.Deploy -> GatewayBundle.message("ssh.deploy.failedToDeploy")
        else -> GatewayBundle.message("ssh.connection.failedToConnect")
      }

      // Diagnostics are gathered under a background progress indicator. Any failure inside,
      // including the !! checks, is logged and yields null credentials and a null logs directory,
      // so the dialog still appears.
      val (remoteCredentials, logsDir) = withBackgroundProgressContext(GatewayBundle.message("finding.problems.with.ide.backend")) {
        try {
          when (connectionType) {
            ConnectionType.Deploy -> {
              // For deploy, credentials come from the SSH config whose id is the "ssh" parameter,
              // and the IDE path is resolved through the deploy-flow helpers from a context
              // rebuilt out of the same parameters.
              val sshConfig = SshConfigManager.getInstance(null).findConfigById(parameters["ssh"])
              val credentials = sshConfig?.copyToCredentials()!!

              val ctx = SshMultistagePanelContext.fromParameters(parameters)
              val remoteCommandsExecutor = ctx.remoteCommandsExecutor!!
              val hostTarGzDownloader = SshDeployFlowUtil.createTarGzDownloader(ctx)
              val remoteIdePath = SshDeployFlowUtil.getRemoteIdePath(ctx, remoteCommandsExecutor, hostTarGzDownloader)
              val remoteProjectPath = ctx.remoteProjectPath!!
              credentials to getLogsDirPath(remoteCommandsExecutor, remoteIdePath, remoteProjectPath)
            }
            ConnectionType.RunInstalled -> {
              val details = RunInstalledDetails.fromParams(parameters)
              val sshConfig = findSshConfig(details)!!
              val remoteCredentials = sshConfig.copyToCredentials()

              // RunInstalled and ConnectToRunning differ only in how their details are parsed;
              // both build a Linux executor from the config's credentials to query the logs
              // directory.
              val logsDir = getLogsDirPath(LinuxSshCommandsExecutor(remoteCredentials), details.IDEPath, details.projectPath)
              remoteCredentials to logsDir
            }
            ConnectionType.ConnectToRunning -> {
              val details = SshLinkConnectionDetails.fromParams(parameters)
              val sshConfig = findSshConfig(details)!!
              val remoteCredentials = sshConfig.copyToCredentials()

              val logsDir = getLogsDirPath(LinuxSshCommandsExecutor(remoteCredentials), details.IDEPath, details.projectPath)
              remoteCredentials to logsDir
            }
          }
        } catch (ex: Throwable) {
          LOG.warn("Failed to get remote logs directory", ex)
          null to null
        }
      }

      // The dialog is shown and its result ignored; connect always reports this failure to its
      // caller by returning null.
      FailedToDeployDialog(errorTitle, errorMessage, remoteCredentials, logsDir).showAndGet()
      null
    }
  }
}
