/*
 * Reads the advanced setting that decides whether WSL projects open natively, and on application
 * start switches it on once for IntelliJ IDEA Ultimate.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.util.RunOnceUtil
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.util.PlatformUtils

object WslProjectOpeningModeSettings {

  const val OPEN_PROJECTS_NATIVELY_KEY: String = "gateway.wsl.open.projects.natively"

  /**
   * The setting is enabled by default in IntelliJ IDEA Ultimate
   */
  fun isNativeModeEnabled(): Boolean {
    return AdvancedSettings.getBoolean(OPEN_PROJECTS_NATIVELY_KEY)
  }

  internal class NativeModeDefaultInitializer : ApplicationInitializedListener {
    override suspend fun execute() {
      if (PlatformUtils.isIdeaUltimate()) {
        // Guarded by a run-once key, so the value is forced only on the first start; a user who
        // later turns it off keeps that choice.
        RunOnceUtil.runOnceForApp("gateway.wsl.native.mode.default.set") {
          AdvancedSettings.setBoolean(OPEN_PROJECTS_NATIVELY_KEY, true)
        }
      }
    }
  }
}
