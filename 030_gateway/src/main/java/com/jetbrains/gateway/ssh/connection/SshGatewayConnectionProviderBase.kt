/*
 * Wraps an abstract SSH connect step so that a failure shows a diagnostic dialog instead of
 * escaping as an exception. connect delegates to connectBase, returns null quietly on
 * cancellation, and for any other throwable logs it and flattens its cause chain into one message.
 * The parameters then choose one of three connection types, and each type produces a remote
 * command executor plus IDE and project paths. These feed a remote logs-directory lookup and a
 * stack dump, and the results are shown in FailedToDeployDialog. connect returns a handle only
 * when connectBase succeeds.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.openapi.rd.util.withLongBackgroundContext
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.dialogs.FailedToDeployDialog
import com.jetbrains.gateway.ssh.util.findSshConfig
import com.jetbrains.gateway.ssh.util.getLogsDirPath
import java.util.concurrent.CancellationException

abstract class SshGatewayConnectionProviderBase : GatewayConnectionProvider {

  companion object {
    @JvmStatic
    protected val LOG: Logger = logger<SshGatewayConnectionProviderBase>()

    /**
     * A missing "deploy" key counts as Deploy, and so does a value that toBoolean reads as true.
     * Otherwise host, user and port must all be present for ConnectToRunning. For example,
     * deploy=false with host and user but no port gives RunInstalled.
     */
    fun getConnectionType(parameters: Map<String, String>): ConnectionType = when {
      parameters["deploy"] == null -> ConnectionType.Deploy
      parameters["deploy"].toBoolean() -> ConnectionType.Deploy
      parameters["host"] != null && parameters["user"] != null && parameters["port"] != null -> ConnectionType.ConnectToRunning
      else -> ConnectionType.RunInstalled
    }
  }

  /**
   * Returns the same answer as the first two branches of getConnectionType: true when "deploy" is
   * absent or reads as true.
   */
  protected fun checkDeployParam(parameters: Map<String, String>): Boolean {
    if (parameters["deploy"] == null) return true
    return parameters["deploy"].toBoolean()
  }

  protected abstract suspend fun connectBase(
    parameters: Map<String, String>,
    requestor: ConnectionRequestor,
  ) : GatewayConnectionHandle?

  override suspend fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    LOG.info("Trying to connect")
    // Assigned only in the generic catch, which is the only way to reach the code after the try,
    // because every other path returns.
    var resultMessage: String
    try {
      return connectBase(parameters, requestor)
    }
    catch (e: ProcessCanceledException) {
      LOG.info("Ssh deployment was cancelled")
      return null
    }
    catch (e: CancellationException) {
      LOG.info("Ssh deployment was cancelled")
      return null
    }
    catch (e: Throwable) {
      LOG.error(e)

      var currentException: Throwable = e
      resultMessage = currentException.message ?: currentException.javaClass.name
      // The check against a self-referencing cause stops the walk from looping forever. For a
      // chain A caused by A caused by B, the message becomes "A\n caused by: B".
      while (currentException.cause != null && currentException != currentException.cause) {
        // Causes repeating the same message are skipped without being appended
        if (currentException.message == currentException.cause!!.message) {
          currentException = currentException.cause!!
          continue
        }
        currentException = currentException.cause!!
        resultMessage += "\n caused by: ${currentException.message ?: currentException.javaClass.name}"
      }
    }
    val connectionType = getConnectionType(parameters)
    val title = if (connectionType == ConnectionType.Deploy) {
      GatewayBundle.message("ssh.deploy.failedToDeploy")
    }
    else {
      GatewayBundle.message("ssh.connection.failedToConnect")
    }

    // Each branch yields an executor, a remote IDE path and a remote project path, which the
    // diagnostics below use.
    val (commandExecutor, remoteIdePath, remoteProjectPath) = when (connectionType) {
      ConnectionType.Deploy -> {
        val context = SshMultistagePanelContext.fromParameters(parameters)
        // The Deploy branch needs the context to carry an executor and a project path; the !!
        // operators throw if either is missing.
        val remoteCommandsExecutor = context.remoteCommandsExecutor!!
        val hostTarGzDownloader = SshDeployFlowUtil.createTarGzDownloader(context)
        Triple(
          remoteCommandsExecutor,
          SshDeployFlowUtil.getRemoteIdePath(context, remoteCommandsExecutor.homeDir, hostTarGzDownloader),
          context.remoteProjectPath!!
        )
      }
      ConnectionType.RunInstalled -> {
        val runInstalledDetails = RunInstalledDetails.fromParams(parameters)
        // When no matching SSH config is found, the dialog is shown without remote diagnostics.
        val credentials = findSshConfig(runInstalledDetails)?.copyToCredentials()
                          ?: return null.also { FailedToDeployDialog(title, resultMessage, null, logs = null, jstackDump = null).showAndGet() }
        Triple(
          withLongBackgroundContext(action = SshGatewayConnectionProviderBaseConnectRemoteCommandsExecutorClosure(credentials)),
          runInstalledDetails.ide.pathToIde,
          runInstalledDetails.projectPath
        )
      }
      ConnectionType.ConnectToRunning -> {
        val sshLinkConnectionDetails = SshLinkConnectionDetails.fromParams(parameters)
        val credentials = findSshConfig(sshLinkConnectionDetails)?.copyToCredentials()
                          ?: return null.also { FailedToDeployDialog(title, resultMessage, null, logs = null, jstackDump = null).showAndGet() }
        Triple(
          withLongBackgroundContext(action = SshGatewayConnectionProviderBaseConnectRemoteCommandsExecutorClosure2(credentials)),
          sshLinkConnectionDetails.IDEPath,
          sshLinkConnectionDetails.projectPath
        )
      }
    }

    // The inner try keeps the credentials when only the logs lookup fails. The outer try yields a
    // pair of nulls if reading the credentials itself throws.
    val (credentials, logsDir) = withBackgroundProgressContext(GatewayBundle.message("finding.problems.with.ide.backend")) {
      try {
        commandExecutor.rawCredentials to try {
          getLogsDirPath(commandExecutor, remoteIdePath, remoteProjectPath)
        }
        catch (e: Throwable) {
          LOG.warn("Failed to get remote logs directory", e)
          null
        }
      }
      catch (e: Throwable) {
        LOG.warn("Failed to perform remote diagnostic", e)
        null to null
      }
    }

    // The stack dump is gathered in its own background step, after the logs lookup has finished.
    val jstackDump = withBackgroundProgressContext(
      GatewayBundle.message("getting.ide.backend.stack.trace"),
      action = SshGatewayConnectionProviderBaseConnectJstackDumpClosure(commandExecutor, remoteIdePath, remoteProjectPath)
    )

    // The dialog's own result is ignored; once it closes, the failed attempt ends with null.
    FailedToDeployDialog(title, resultMessage, credentials, logs = logsDir, jstackDump = jstackDump).showAndGet()

    return null
  }

}
