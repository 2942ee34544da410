// Stand-in for the IDE platform's UpdateSettings: the custom plugin repositories are those of the
// idea.plugin.hosts property (separated by ';').
package com.intellij.openapi.updateSettings.impl

class UpdateSettings {
  val pluginHosts: List<String>
    get() = System.getProperty("idea.plugin.hosts")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

  companion object {
    private val instance = UpdateSettings()

    @JvmStatic
    fun getInstance(): UpdateSettings = instance
  }
}
