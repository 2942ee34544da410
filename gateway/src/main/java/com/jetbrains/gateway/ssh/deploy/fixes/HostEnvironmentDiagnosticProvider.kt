package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement.EnvironmentOutput
import org.jetbrains.annotations.ApiStatus

/**
 * Gathers environmental information from the host.
 */
@ApiStatus.Internal
class HostEnvironmentDiagnosticProvider(val hostAccessor: HighLevelHostAccessor) : DeployDiagnosticProvider {
  // Used so to get a "nicer" output to the user - a memory in GB if 1024 * 1024 * 4 sounds nicer than "4194304"
  private val kilobytesInGigabyte: Double = 1024 * 1024.toDouble()

  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    // getAvailableMemory() is taken as kilobytes, so dividing by 1024 * 1024 gives gigabytes with
    // two decimals, e.g. 4194304 becomes "4.00GB".
    val availableMemoryInGB = String.format("%.2f", hostAccessor.getAvailableMemory() / kilobytesInGigabyte) + "GB"
    // One line per installed IDE, product name and build number separated by a tab; no installed
    // IDEs yields an empty string.
    val installedIdes = hostAccessor.getInstalledIDEs().joinToString("\n") { "${it.product.ideName}\t${it.buildNumber}" }
    return listOf(
      EnvironmentOutput("INSTALLED PRODUCTS", installedIdes),
      EnvironmentOutput("AVAILABLE MEMORY", availableMemoryInGB)
    )
  }
}
