package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticProvider
import com.jetbrains.gateway.ssh.deploy.ui.DeployErrorReporterDialog
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicReference

/** Runs the deploy action with the progress indicator of its modal progress. */
internal class DeployErrorProcessorRunDeployActionWithProgressAndErrorHandlingClosure4<T>(private val action: suspend (ProgressIndicator) -> T)
  : suspend (ProgressCoroutineScope) -> T {
  /**
   * The action gets only the indicator, not the progress scope itself.
   */
  override suspend fun invoke(scope: ProgressCoroutineScope): T = action(scope.indicator)
}

/** Without other diagnostics, the failure itself is what the user gets to see. */
internal class DeployErrorProcessorRunDeployActionWithProgressAndErrorHandlingClosure5(private val exception: DeployException) : DeployDiagnosticProvider {
  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> =
    listOf(DeployDiagnosticElement.FailureOutput(exception.message ?: "No message", exception))
}

/** Shows the failure dialog; its Retry runs the deploy action again, with progress and error handling. */
internal class DeployErrorProcessorDefaultDeployErrorProcessorDialogClosure<T>(
  private val exception: DeployException,
  private val errors: List<DeployDiagnosticElement>,
  private val logPath: AtomicReference<Path?>,
  private val retryAction: suspend (ProgressIndicator) -> T,
) : suspend (CoroutineScope) -> DeployErrorReporterDialog<T> {
  override suspend fun invoke(scope: CoroutineScope): DeployErrorReporterDialog<T> {
    // logPath must be set before this runs; a null path makes the dialog fail to open. A missing
    // message shows the class name instead.
    val dialog = DeployErrorReporterDialog(exception.message ?: exception.javaClass.name, errors, logPath.get()!!) {
      // Retry gets the same progress and error handling as the first attempt.
      DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling(retryAction)
    }
    dialog.show()
    return dialog
  }
}
