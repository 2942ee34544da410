// Stand-in for the IDE platform's plugin install-and-enable task: the plugins are recorded as requested
// (shown in the log) and onSuccess runs once all of them are recorded.
@file:JvmName("InstallAndEnable")
package com.intellij.openapi.updateSettings.impl.pluginsAdvertisement

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.Project

/** Plugins asked for by installAndEnable, in order. */
val requestedPluginInstalls: MutableList<PluginId> = mutableListOf()

fun installAndEnable(project: Project?, pluginIds: Set<PluginId>, showDialog: Boolean = false, selectAllInDialog: Boolean = false,
                     modalityState: Any? = null, onSuccess: Runnable) {
  Logger.getInstance("#com.intellij.openapi.updateSettings").info("Install and enable: ${pluginIds.joinToString { it.idString }}")
  // Recorded only; the platform installs them.
  requestedPluginInstalls.addAll(pluginIds)
  onSuccess.run()
}
