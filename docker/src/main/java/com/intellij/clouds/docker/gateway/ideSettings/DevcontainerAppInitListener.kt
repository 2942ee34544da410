/*
 * At application startup, finds the devcontainer host service and reads its configuration. It then
 * passes the JetBrains plugin list from the customizations to DevcontainerPluginManager, which
 * sets those plugins up.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.docker.agent.devcontainers.DevcontainerHostService
import com.intellij.ide.ApplicationInitializedListener
import com.intellij.openapi.application.PathManager
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerAppInitListener : ApplicationInitializedListener {
  override suspend fun execute(asyncScope: CoroutineScope) {
    logger.info("Started")
    val optionsPath = Path.of(PathManager.getConfigDir().toString(), "options")
    logger.info("Options path: $optionsPath")

    val hostService = DevcontainerHostService.tryCreateInstance() ?: return

    val config = hostService.readConfig()
    logger.info("Configuration read")
    // Setup is skipped when customizations, jetbrains or plugins is absent.
    val plugins = config.customizations?.jetbrains?.plugins ?: return

    val pluginManager = DevcontainerPluginManager(plugins)
    pluginManager.setupPlugins()

  }
}
