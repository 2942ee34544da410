/*
 * Asks for a Toolbox status refresh each time the welcome screen is displayed.
 */
package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.ide.AppLifecycleListener

class ToolboxDiscoveryActivity : AppLifecycleListener {
  override fun welcomeScreenDisplayed() {
    ToolboxStatusService.getInstance().scheduleUpdateToolboxStatus()
  }
}
