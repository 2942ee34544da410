/*
 * Decides whether a plugin counts as a Gateway plugin. It walks breadth-first over the plugin and
 * the dependencies it can resolve, and returns true at the first descriptor that registers
 * extensions for a Gateway extension point or has a listed id.
 */
package com.jetbrains.gateway.plugins

import com.intellij.ide.plugins.IdeaPluginDescriptorImpl
import com.intellij.ide.plugins.PluginManagerCore

private val gatewayExtensionPoints = hashSetOf(
  "com.jetbrains.gatewayConnector",
  "com.jetbrains.gatewayConnectionProvider",
  "com.jetbrains.gatewayUrlHandler"
)

// Plugins treated as Gateway plugins regardless of the extension points they implement
private val gatewaySupportedPluginIds =
  listOf(
    "org.jetbrains.plugins.terminal",
    "com.jetbrains.gateway.terminal"
  )

/**
 * The visited set queues each descriptor only once, so dependency cycles still end.
 */
fun IdeaPluginDescriptorImpl.isGatewayPlugin(): Boolean {
  val q = ArrayList<IdeaPluginDescriptorImpl>()
  val visited = LinkedHashSet<IdeaPluginDescriptorImpl>()
  q.add(this)
  visited.add(this)

  while (q.isNotEmpty()) {
    val d = q.removeFirst()
    // The Gateway plugin itself is neither a match nor traversed
    if (d.pluginId.idString == "com.jetbrains.gateway") {
      continue
    }
    if (d.implementsGatewayEP() || gatewaySupportedPluginIds.contains(d.pluginId.idString)) {
      return true
    }
    // Dependencies that PluginManagerCore cannot resolve to an IdeaPluginDescriptorImpl are
    // skipped.
    for (dep in d.pluginDependencies.mapNotNull { PluginManagerCore.getPlugin(it.pluginId) as? IdeaPluginDescriptorImpl }) {
      if (visited.add(dep)) {
        q.add(dep)
      }
    }
  }
  return false
}

/**
 * Content modules also count, checked through their own descriptors.
 */
private fun IdeaPluginDescriptorImpl.implementsGatewayEP() =
  this.epNameToExtensions.keys.any { it in gatewayExtensionPoints } || this.content.modules.any {
    it.requireDescriptor().epNameToExtensions.keys.any { epName -> epName in gatewayExtensionPoints }
  }
