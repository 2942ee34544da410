/*
 * Runs once for its side effect: when constructed, it removes Gateway's own welcome-tab factories
 * and its project open processor from the application's extension points, so neither one is
 * offered here.
 */
package com.jetbrains.gateway

import com.intellij.openapi.wm.WelcomeTabFactory
import com.intellij.projectImport.ProjectOpenProcessor
import com.intellij.util.application
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeTabFactory

internal class LauncherExtensionsConfigurator {
  init {
    val area = application.extensionArea
    area
      .getExtensionPoint(WelcomeTabFactory.WELCOME_TAB_FACTORY_EP)
      .unregisterExtensions({ className, _ ->
                              className.startsWith(GatewayWelcomeTabFactory::class.java.packageName)
                            }, false)
    // Matches one processor by its exact id, unlike the package-prefix match on class names above.
    area
      .getExtensionPoint(ProjectOpenProcessor.EXTENSION_POINT_NAME)
      .unregisterExtensions({ id, _ ->
                              id == "com.jetbrains.gateway.projects.GatewayProjectOpenProcessor"
                            }, false)
  }
}
