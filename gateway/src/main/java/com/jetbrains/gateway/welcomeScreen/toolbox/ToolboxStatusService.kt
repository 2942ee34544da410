/*
 * Keeps an app-wide Toolbox status flow and two persisted flags. scheduleUpdateToolboxStatus
 * launches discovery on the service scope when either promo registry key is on. Discovery replaces
 * the flow value, or sets Unsupported if it throws IllegalArgumentException.
 * wasToolboxOpenedViaLink combines the SSH registry key, the stored link-click flag and an
 * up-to-date status read from the flow, so it can only return true after an update has completed.
 */
package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.gateway.actions.ToolboxDiscovery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Service(Service.Level.APP)
class ToolboxStatusService(val coroutineScope: CoroutineScope) {
  /**
   * Starts at NotYetComputed; readers see that until the first update completes, and each update
   * overwrites it.
   */
  val toolboxStatus = MutableStateFlow(ToolboxStatus.NotYetComputed)

  fun rememberAboutInstallationAttempt() {
    PropertiesComponent.getInstance().setValue(TOOLBOX_INSTALLATION_ATTEMPT, true)
  }

  fun rememberToolboxPromoPlaceholderDismissed() {
    PropertiesComponent.getInstance().setValue(TOOLBOX_PROMO_PLACEHOLDER_DISMISSED, true)
  }

  /**
   * Clears both flags, so the promo placeholder can reappear after a dismissal.
   */
  fun forgetAboutInstallationAttempt() {
    PropertiesComponent.getInstance().setValue(TOOLBOX_INSTALLATION_ATTEMPT, false)
    PropertiesComponent.getInstance().setValue(TOOLBOX_PROMO_PLACEHOLDER_DISMISSED, false)
  }

  fun wasToolboxOpenedViaLink(): Boolean {
    val registryKeyEnabled = Registry.`is`("gateway.ssh.welcome.screen.toolbox.promo.enabled")
    val userHadClickedOnOpenToolboxLink = PropertiesComponent.getInstance().getBoolean(TOOLBOX_INSTALLATION_ATTEMPT, false)
    val isUpToDateToolboxInstallationConfirmed = setOf(ToolboxStatus.UpToDateAndRunning, ToolboxStatus.UpToDateAndNotRunning).contains(toolboxStatus.value)
    LOG.debug("Previous toolbox opening data: " +
      "registry key enabled: $registryKeyEnabled, " +
      "user had clicked on 'open' link: $userHadClickedOnOpenToolboxLink, " +
      "is up to date toolbox installed: $isUpToDateToolboxInstallationConfirmed")
    return registryKeyEnabled && userHadClickedOnOpenToolboxLink && isUpToDateToolboxInstallationConfirmed
  }

  fun wasToolboxPromoPlaceholderDismissed(): Boolean = PropertiesComponent.getInstance().getBoolean(TOOLBOX_PROMO_PLACEHOLDER_DISMISSED, false)

  fun scheduleUpdateToolboxStatus() {
    // Returns without updating only when both registry keys are off; either key alone is enough.
    if (!Registry.`is`("gateway.ssh.welcome.screen.toolbox.promo.enabled") && !Registry.`is`("gateway.welcome.screen.toolbox.promo.enabled"))
      return

    coroutineScope.launch {
      updateToolboxStatusSafe()
    }
  }

  fun updateToolboxStatusSafe() {
    try {
      updateToolboxStatusUnsafe()
    } catch (exception: IllegalArgumentException) {
      LOG.warn("Failed to update toolbox status. Unsatisfied requirement: ", exception)
      toolboxStatus.value = ToolboxStatus.Unsupported
    }
  }

  private fun updateToolboxStatusUnsafe() {
    val installedToolboxBuildNumber = ToolboxDiscovery.getInstalledBuild()
    val runningToolboxProcesses = ToolboxDiscovery.listRunningToolboxProcesses()
    val installerVersion = ToolboxDiscovery.discoverFreshToolboxInstallerNumber()
    LOG.debug("Toolbox discovery status: existing toolbox build $installedToolboxBuildNumber, " +
              "running processes ${runningToolboxProcesses.size}," +
              "installer version $installerVersion")

    // Example: a null build with no processes gives NotInstalled; a build below installerVersion
    // with one process gives OutdatedAndRunning; a build equal to it with none gives
    // UpToDateAndNotRunning. A null build while processes run falls to the else branch.
    val newStatus = when {
      installedToolboxBuildNumber == null && runningToolboxProcesses.isEmpty() -> ToolboxStatus.NotInstalled
      installedToolboxBuildNumber != null && installedToolboxBuildNumber < installerVersion ->
        if (runningToolboxProcesses.isEmpty()) ToolboxStatus.OutdatedAndNotRunning else ToolboxStatus.OutdatedAndRunning
      installedToolboxBuildNumber != null && installedToolboxBuildNumber >= installerVersion ->
        if (runningToolboxProcesses.isEmpty()) ToolboxStatus.UpToDateAndNotRunning else ToolboxStatus.UpToDateAndRunning
      else -> {
        LOG.debug("Toolbox discovery is unsure about installed version." +
                  "Falling back to `not installed`")
        ToolboxStatus.NotInstalled
      }
    }

    // Written once at the end, so observers never see intermediate states.
    toolboxStatus.value = newStatus
  }

  companion object {
    fun getInstance(): ToolboxStatusService = service<ToolboxStatusService>()
  }
}
