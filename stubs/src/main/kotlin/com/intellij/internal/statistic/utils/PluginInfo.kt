// Stand-in for the IDE platform's usage statistics: what a plugin is reported as.
package com.intellij.internal.statistic.utils

import com.intellij.openapi.extensions.PluginId

class PluginInfo(val type: String, val id: String?)

fun getPluginInfoById(pluginId: PluginId?): PluginInfo =
  if (pluginId == null) PluginInfo("unknown", null) else PluginInfo("listed", pluginId.idString)
