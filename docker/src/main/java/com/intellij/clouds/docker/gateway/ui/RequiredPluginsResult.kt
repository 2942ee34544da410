/*
 * Represents the outcome of checking required plugins: all installed, missing plugins with their
 * info, or missing plugin ids when offline.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.openapi.extensions.PluginId

internal sealed class RequiredPluginsResult {
  data object AllInstalled : RequiredPluginsResult()
  data class NotifyMissing(val plugins: Set<DevcontainerPluginInfo>) : RequiredPluginsResult()
  data class NotifyOffline(val missing: Set<PluginId>) : RequiredPluginsResult()
}
