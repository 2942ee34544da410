/*
 * When constructed, this installs the operating system's protocol handler on Windows or Linux once
 * per distinct build. It does so only in a non-headless application that is not running from
 * sources and has no parent product. isFirstRun stores the current build string in application
 * properties, so later constructions under the same build skip installation.
 */
package com.jetbrains.gateway

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.SystemInfo
import com.jetbrains.gateway.protocolHandlers.LinuxProtocolHandler
import com.jetbrains.gateway.protocolHandlers.WindowsProtocolHandler

@Suppress("unused")
class GatewayInitializer {
  companion object {
    fun isAvailable(): Boolean {
      if (ApplicationManager.getApplication().isHeadlessEnvironment || PluginManagerCore.isRunningFromSources())
        return false

      val parentProduct = System.getProperty("idea.parent.product")
      // An absent or empty parent product means the application runs standalone.
      return parentProduct == null || parentProduct.isEmpty()
    }
  }

  init {
    if (isAvailable() && isFirstRun()) {
      if (SystemInfo.isWindows) {
        WindowsProtocolHandler.install()
      }
      if (SystemInfo.isLinux) {
        LinuxProtocolHandler.install()
      }
    }
  }

  private fun isFirstRun(): Boolean {
    val prevRunBuild = PropertiesComponent.getInstance().getValue("gateway.last.run")
    val currentRunBuild = ApplicationInfo.getInstance().build.asString()
    // Any difference counts as a first run, whether upgrade, downgrade, or no stored value yet.
    if (prevRunBuild == currentRunBuild) return false

    // The build is recorded before the install runs, so an install that throws is not retried
    // until the build changes.
    PropertiesComponent.getInstance().setValue("gateway.last.run", currentRunBuild)
    return true
  }
}
