package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.progress.ProgressIndicator

/**
 * Gathers what helps to understand a failed deploy step: logs, host facts, fixes to offer.
 */
interface DeployDiagnosticProvider {
  /**
   * An empty list means nothing to report, as a passing worker check gives.
   */
  suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement>
}
