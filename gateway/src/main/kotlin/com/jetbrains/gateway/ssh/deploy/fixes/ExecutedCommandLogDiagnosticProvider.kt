package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import java.util.Date

/**
 * The commands run on the host during the deploy, with their exit codes and output.
 */
class ExecutedCommandLogDiagnosticProvider(private val executor: LoggingHostCommandExecutorWrapper) : DeployDiagnosticProvider {
  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    // Read once, so the shown text and the attached file hold the same log.
    val log = executor.executedCommandsLog()
    // The timestamp is when the report is gathered, not when the commands ran.
    return listOf(DeployDiagnosticElement.TextOutput(Date(), "Commands executed on ${executor.host}", log),
                  DeployDiagnosticElement.AttachedFile("executed-commands.log", log.toByteArray()))
  }
}
