/*
 * At project startup, when the project runs in a devcontainer environment, reads its
 * devcontainer.json, collects the plugin ids listed there and tells the user about any that are
 * not installed. Control goes from execute through findDevcontainerFile and
 * extractRequiredPluginIds on the IO dispatcher, then into computeRequiredPluginsResult. That
 * function takes the install check and the marketplace lookup as function parameters, so it runs
 * without the platform. Its result chooses between an install offer that lists plugins resolved by
 * the marketplace and a warning that lists raw ids.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle.message
import com.intellij.docker.agent.devcontainers.DevcontainerJsonModel
import com.intellij.docker.ijent.DockerDevcontainerEelDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.updateSettings.impl.pluginsAdvertisement.installAndEnable
import com.intellij.platform.eel.provider.getEelDescriptor
import com.intellij.util.application

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DevcontainerRequiredPluginsInstaller : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Headless and unit-test runs return before any file or network access, so no notification
    // appears there.
    if (application.isHeadlessEnvironment || application.isUnitTestMode) return
    if (project.getEelDescriptor() !is DockerDevcontainerEelDescriptor) return

    val basePath = project.basePath ?: return
    // Finding the file touches the file system, so it runs on Dispatchers.IO, and a project with
    // neither location has nothing to check.
    val devcontainerFile = withContext(Dispatchers.IO) { findDevcontainerFile(Path.of(basePath)) } ?: return

    val requiredPluginIds = withContext(Dispatchers.IO) {
      try {
        extractRequiredPluginIds(Files.readString(devcontainerFile, Charsets.UTF_8))
      }
      catch (e: Exception) {
        thisLogger().info("Failed to read $devcontainerFile", e)
        emptySet()
      }
    }
    if (requiredPluginIds.isEmpty()) return

    when (val result = computeRequiredPluginsResult(
      requiredPluginIds = requiredPluginIds,
      isInstalled = PluginManagerCore::isPluginInstalled,
      loadDescriptors = { ids ->
        withContext(Dispatchers.IO) {
          // A descriptor without a name falls back to its id string, so every listed plugin has a
          // display name.
          MarketplaceRequests.loadLastCompatiblePluginDescriptors(ids)
            .map { DevcontainerPluginInfo(it.pluginId, it.name ?: it.pluginId.idString) }
        }
      },
    )) {
      // Nothing is shown when every required plugin is already installed.
      RequiredPluginsResult.AllInstalled -> Unit
      is RequiredPluginsResult.NotifyMissing -> notifyMissingPlugins(project, result.plugins)
      is RequiredPluginsResult.NotifyOffline -> notifyOffline(project, result.missing)
    }
  }

  private fun notifyMissingPlugins(project: Project, plugins: Set<DevcontainerPluginInfo>) {
    val pluginNames = plugins.joinToString { it.displayName }
    val notification = NotificationGroupManager.getInstance()
      .getNotificationGroup("Devcontainers")
      .createNotification(
        message("devcontainer.required.plugins.notification.title"),
        message("devcontainer.required.plugins.notification.content", plugins.size, pluginNames),
        NotificationType.INFORMATION,
      )
    // The notification is expired only from onSuccess, so it is dismissed only after an install
    // succeeds.
    val pluginIds = plugins.mapTo(HashSet()) { it.pluginId }
    notification.addAction(NotificationAction.create(message("devcontainer.required.plugins.action.install")) { _, n ->
      installAndEnable(
        project,
        pluginIds,
        showDialog = true,
        selectAllInDialog = true,
        onSuccess = { n.expire() },
      )
    })
    notification.notify(project)
  }

  private fun notifyOffline(project: Project, missing: Set<PluginId>) {
    // No descriptor was resolved on this path, so raw ids are shown instead of names.
    val pluginIds = missing.joinToString { it.idString }
    NotificationGroupManager.getInstance()
      .getNotificationGroup("Devcontainers")
      .createNotification(
        message("devcontainer.required.plugins.offline.title"),
        message("devcontainer.required.plugins.offline.content", pluginIds),
        NotificationType.WARNING,
      )
      .notify(project)
  }
}

private const val DEVCONTAINER_NOTIFICATION_GROUP = "Devcontainers"

/**
 * Looks for `.devcontainer.json` first, then `.devcontainer/devcontainer.json`.
 */
fun findDevcontainerFile(projectRoot: Path): Path? {
  // The top-level dot file wins when both locations exist.
  val dotFile = projectRoot.resolve(".devcontainer.json")
  if (Files.exists(dotFile)) return dotFile
  val dotDirFile = projectRoot.resolve(".devcontainer").resolve("devcontainer.json")
  if (Files.exists(dotDirFile)) return dotDirFile
  return null
}

/**
 * Returns plugin ids declared under
 * `customizations.jetbrains.plugins` in a devcontainer.json payload.
 * An unparsable payload or a missing section yields an empty set.
 */
fun extractRequiredPluginIds(json: String): Set<PluginId> {
  val raw = try {
    DevcontainerJsonModel.fromString(json).customizations?.jetbrains?.plugins
  }
  catch (e: Exception) {
    return emptySet()
  } ?: return emptySet()
  // Entries are trimmed and blank ones dropped, and duplicates collapse in the set, e.g. " a ",
  // "a" and "" give the single id a.
  return raw.asSequence()
    .map { it.trim() }
    .filter { it.isNotEmpty() }
    .map { PluginId.getId(it) }
    .toSet()
}

/**
 * Decides which of the required plugins still need attention. Plugins reported by [isInstalled]
 * are skipped; the rest are looked up via [loadDescriptors]. A failed or empty lookup yields
 * [RequiredPluginsResult.NotifyOffline].
 */
internal suspend fun computeRequiredPluginsResult(
  requiredPluginIds: Set<PluginId>,
  isInstalled: (PluginId) -> Boolean,
  loadDescriptors: suspend (Set<PluginId>) -> List<DevcontainerPluginInfo>,
): RequiredPluginsResult {
  // For example, required {a, b} with a installed gives missingIds {b}.
  val missingIds = requiredPluginIds.filterTo(mutableSetOf()) { !isInstalled(it) }
  if (missingIds.isEmpty()) return RequiredPluginsResult.AllInstalled

  val resolved = try {
    loadDescriptors(missingIds)
  }
  catch (_: IOException) {
    return RequiredPluginsResult.NotifyOffline(missingIds)
  }

  // Descriptors for ids that were not asked for are dropped. For example, missing {b, d} with only
  // b resolved yields NotifyMissing({b}), and d is not reported. A lookup that returns only c
  // yields NotifyOffline({b, d}).
  val matched = resolved.filterTo(mutableSetOf()) { it.pluginId in missingIds }
  if (matched.isEmpty()) {
    return RequiredPluginsResult.NotifyOffline(missingIds)
  }

  return RequiredPluginsResult.NotifyMissing(matched)
}
