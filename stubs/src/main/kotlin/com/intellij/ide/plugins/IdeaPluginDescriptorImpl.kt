// Stand-in for the IDE platform's IdeaPluginDescriptorImpl: a plugin whose META-INF/plugin.xml was loaded
// (PluginLoader), with its <depends> and the extensions it declares per extension point.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import org.w3c.dom.Element
import java.net.URL
import java.nio.file.Path

class IdeaPluginDescriptorImpl(
  private val id: PluginId,
  private val name: String?,
  private val version: String?,
  private val classLoader: ClassLoader,
  val url: URL,
  val pluginDependencies: List<PluginDependency> = emptyList(),
) : IdeaPluginDescriptor {
  /** The extensions of this plugin by the qualified name of their extension point. */
  val epNameToExtensions: MutableMap<String, MutableList<Element>> = LinkedHashMap()

  /** Content modules (<content>): this program's plugins have none. */
  val content: PluginContentDescriptor = PluginContentDescriptor(emptyList())

  override fun getPluginId(): PluginId = id
  override fun getName(): String? = name
  override fun getVersion(): String? = version
  override fun getPluginClassLoader(): ClassLoader = classLoader

  override val pluginPath: Path
    get() {
      val root = if (url.protocol == "jar") Path.of(java.net.URI(url.path.substringBefore("!/")))
                 else Path.of(url.toURI()).parent.parent
      val folder = root.parent
      return if (folder.fileName?.toString() == "lib") folder.parent else folder
    }

  override fun toString(): String = "PluginDescriptor(id=$id, path=$url)"
}

class PluginDependency(val pluginId: PluginId)

class PluginContentDescriptor(val modules: List<ModuleItem>) {
  class ModuleItem(private val descriptor: IdeaPluginDescriptorImpl?) {
    fun requireDescriptor(): IdeaPluginDescriptorImpl = descriptor ?: error("Module descriptor is not loaded")
  }
}
