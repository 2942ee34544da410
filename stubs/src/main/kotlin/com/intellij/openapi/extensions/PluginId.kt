// Stand-in for the IDE platform's PluginId and PluginDescriptor.
package com.intellij.openapi.extensions

class PluginId private constructor(val idString: String) : Comparable<PluginId> {
  companion object {
    private val ids = java.util.concurrent.ConcurrentHashMap<String, PluginId>()

    @JvmStatic
    fun getId(idString: String): PluginId = ids.computeIfAbsent(idString) { PluginId(it) }

    @JvmStatic
    fun findId(idString: String): PluginId? = ids[idString]
  }

  override fun compareTo(other: PluginId): Int = idString.compareTo(other.idString)
  override fun toString(): String = idString
}

/** Implemented by extension beans that want to know the plugin that declared them. */
interface PluginAware {
  fun setPluginDescriptor(pluginDescriptor: PluginDescriptor)
}
