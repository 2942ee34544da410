package com.intellij.clouds.docker.gateway.ui

import com.intellij.docker.agent.devcontainers.DevcontainerJsonModel
import com.intellij.openapi.extensions.PluginId
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

private const val DEVCONTAINER_NOTIFICATION_GROUP = "Devcontainers"

/**
 * Looks for `.devcontainer.json` first, then `.devcontainer/devcontainer.json`.
 */
fun findDevcontainerFile(projectRoot: Path): Path? {
  val dotFile = projectRoot.resolve(".devcontainer.json")
  // When both files exist, the root-level file wins.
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
  // Trimming happens before building ids, so " a " and "a" collapse into one entry, and blank
  // entries never become ids.
  return raw.asSequence()
    .map { it.trim() }
    .filter { it.isNotEmpty() }
    .map { PluginId.getId(it) }
    .toSet()
}

/**
 * Decides which of the required plugins still need attention. Plugins reported by [isInstalled]
 * are skipped; the rest are looked up via [resolvePlugins]. A failed or empty lookup yields
 * [RequiredPluginsResult.NotifyOffline].
 */
internal suspend fun computeRequiredPluginsResult(
  pluginIds: Set<PluginId>,
  isInstalled: (PluginId) -> Boolean,
  resolvePlugins: suspend (Set<PluginId>) -> List<DevcontainerPluginInfo>,
): RequiredPluginsResult {
  val missingIds = pluginIds.filterTo(mutableSetOf()) { !isInstalled(it) }
  if (missingIds.isEmpty()) return RequiredPluginsResult.AllInstalled

  val resolved = try {
    resolvePlugins(missingIds)
  }
  catch (_: IOException) {
    return RequiredPluginsResult.NotifyOffline(missingIds)
  }

  // Entries for ids that were not requested are dropped, so a lookup returning only unrelated
  // plugins also ends in NotifyOffline.
  val matched = resolved.filterTo(mutableSetOf()) { it.pluginId in missingIds }
  if (matched.isEmpty()) {
    return RequiredPluginsResult.NotifyOffline(missingIds)
  }

  return RequiredPluginsResult.NotifyMissing(matched)
}
