// Stand-in for the IDE platform's plugins settings page: lists the installed plugins (the "installed"
// tab; the "/downloaded" filter keeps those installed into the plugins folder).
package com.intellij.ide.plugins

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.ui.Messages
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JScrollPane

class PluginManagerConfigurable : Configurable {
  private var filter: String = ""

  fun openInstalledTab(search: String) {
    filter = search
  }

  /** The plugins the page lists. */
  fun shownPlugins(): List<IdeaPluginDescriptorImpl> = PluginLoader.loadedPlugins.filter {
    filter != "/downloaded" || it.pluginPath.startsWith(PathManager.getPluginsDir())
  }

  override fun getDisplayName(): String = "Plugins"

  override fun createComponent(): JComponent =
    JScrollPane(JList(shownPlugins().map { "${it.name ?: it.pluginId.idString} ${it.version ?: ""}".trim() }.toTypedArray()))

  override fun isModified(): Boolean = false

  override fun apply() {}

  companion object {
    @JvmStatic
    fun showRestartDialog(): Int =
      Messages.showYesNoDialog("Restart the program to apply the changes in plugins?", "Plugins", "Restart", "Not Now", Messages.getQuestionIcon())
  }
}
