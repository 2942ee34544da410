/*
 * Runs a deploy step under a modal progress and turns a failed deploy into a diagnostics-and-retry
 * flow. When the action throws DeployException, each fix provider from the exception gathers extra
 * diagnostics under a second modal progress. The collected elements go to an error handler, which
 * by default writes them to a timestamped folder under the IDE log path and waits on an error
 * dialog for the retry result. A separate helper runs a step and reports failures through the
 * executed-command log dialog, returning null.
 */
package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.withModalProgressContext
import com.intellij.remoteDev.util.createSubProgress
import com.intellij.util.application
import com.intellij.util.io.createDirectories
import com.intellij.util.io.write
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.RemoteCommandException
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement
import com.jetbrains.gateway.ssh.deploy.ui.DeployErrorReporterDialog
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.io.path.outputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls

object DeployErrorProcessor {
  private val logger = Logger.getInstance(DeployErrorProcessor::class.java)

  suspend fun <T> runDeployActionWithProgressAndErrorHandling(action: suspend (ProgressIndicator) -> T): T {
    return runDeployActionWithProgressAndErrorHandling(::defaultDeployErrorProcessor, action)
  }

  internal suspend fun <T> runDeployActionWithProgressAndErrorHandling(
    errorHandler: suspend (DeployException, List<DeployDiagnosticElement>, suspend (ProgressIndicator) -> T) -> T,
    action: suspend (ProgressIndicator) -> T,
  ): T {
    // A successful action returns straight from the try block, so everything after it runs only
    // for DeployException; any other exception propagates unchanged.
    val ex = try {
      return withModalProgressContext(title = "", action = DeployErrorProcessorRunDeployActionWithProgressAndErrorHandlingClosure4(action))
    }
    catch (ex: DeployException) {
      ex
    }
    if (logger.isDebugEnabled) {
      logger.debug("Deploy failed with exception, will show deploy failure UI", ex)
    }
    else {
      logger.info("Deploy failed with exception (${ex.message}, will show deploy failure UI")
    }

    val fixers = ex.fixProviders.toMutableList()
    // An exception without fix providers still gets one diagnostics gatherer built from the
    // exception itself, so the gathering loop always has at least one entry.
    if (fixers.isEmpty()) fixers.add(DeployErrorProcessorRunDeployActionWithProgressAndErrorHandlingClosure5(ex))

    val diagnosticData = ArrayList<DeployDiagnosticElement>()
    withModalProgressContext(title = GatewayBundle.message("ssh.deploy.gathering.diagnostics"), isIndeterminate = false) {
      for(fixer in fixers) {
        // Each fixer gets an equal slice of the overall bar; with four fixers every sub-progress
        // covers 0.25.
        val subIndicator = indicator.createSubProgress(1.0 / fixers.size)
        diagnosticData.addAll(fixer.gatherAdditionalDiagnosticInfo(subIndicator))
        // Clears the secondary progress text a fixer may have left, before the next fixer starts.
        indicator.text2 = ""
      }
    }

    // The original action is passed on so the handler can offer to rerun it.
    return errorHandler(ex, diagnosticData, action)
  }

  internal fun writeLogOutput(logsDir: Path, errors: List<DeployDiagnosticElement>) {
    // Elements of any other subtype are neither counted nor written.
    val texts = errors.filterIsInstance<DeployDiagnosticElement.TextOutput>()
    val files = errors.filterIsInstance<DeployDiagnosticElement.AttachedFile>()

    logsDir.createDirectories()
    for (f in files) {
      val targetFile = logsDir.resolve(f.fileName)
      // Each attached file is written under its own fileName inside logsDir.
      targetFile.write(f.fileData)
    }
    val targetFile = logsDir.resolve("deploy-text-output.log")
    // Every text element goes to one shared log, each ending with a newline and followed, on its
    // own line, by its description when that is non-empty.
    targetFile.outputStream().writer(Charsets.UTF_8).use { out ->
      for (t in texts) {
        out.write(t.data)
        if (t.description.isNotEmpty()) {
          out.write("\n")
          out.write(t.description)
        }
        out.write("\n")
      }
    }
  }

  private suspend fun <T> defaultDeployErrorProcessor(
    exception: DeployException,
    errors: List<DeployDiagnosticElement>,
    retryAction: suspend (ProgressIndicator) -> T,
  ): T {
    // The folder name has one-second resolution, so two failures in the same second resolve to the
    // same folder.
    val currentDate = SimpleDateFormat("yyyyMMdd-HHmmss").format(Date(System.currentTimeMillis()))
    val newLogPath = AtomicReference<Path?>(Path.of(PathManager.getLogPath(), "deploy-logs-${currentDate}"))
    writeLogOutput(newLogPath.get()!!, errors)
    // Under unit tests the logs are still written, but the exception is rethrown instead of
    // opening a dialog.
    if (application.isUnitTestMode) {
      logger.error("Deploy failed with exception in tests", exception)
      throw exception
    }
    // The dialog is created on the EDT and receives the log path reference along with the retry
    // action.
    val dialog: DeployErrorReporterDialog<T> = withContext(Dispatchers.EDT,
      DeployErrorProcessorDefaultDeployErrorProcessorDialogClosure(exception, errors, newLogPath, retryAction))

    @Suppress("UNCHECKED_CAST")
    return dialog.awaitRetryResult() as T
  }

  /**
   * Runs [action]; if it fails with [RemoteCommandException] or [DeployException], shows an error dialog
   * with the executed commands and returns null
   */
  suspend fun <T : Any?> doDeployActionWithUserVisibleError(
    @Nls stepName: String,
    commandLogger: LoggingHostCommandExecutorWrapper,
    action: suspend () -> T,
  ): T? {
    // Exceptions of any other type are not caught here; only the DeployException message includes
    // the exception text.
    try {
      return action()
    }
    catch(ex: RemoteCommandException) {
      commandLogger.showErrorDialogWithExecutedCommands(GatewayBundle.message("ssh.deploy.failed.command", stepName))
      return null
    }
    catch(ex: DeployException) {
      commandLogger.showErrorDialogWithExecutedCommands(GatewayBundle.message("ssh.deploy.failed.generic", stepName, ex.message))
      return null
    }
  }
}
