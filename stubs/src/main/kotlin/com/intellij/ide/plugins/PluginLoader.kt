// Stand-in for the IDE platform's plugin loading: reads every META-INF/plugin.xml on the classpath, then
// those of the installed plugins (<plugins>/<id>/lib/<id>.jar, as PluginInstallOperation puts them), and
// registers their extension points, extensions, services, registry keys, listeners and actions.
package com.intellij.ide.plugins

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.extensions.impl.ExtensionAdapter
import com.intellij.openapi.extensions.impl.ExtensionsAreaImpl
import com.intellij.openapi.util.registry.Registry
import org.w3c.dom.Element
import java.net.URL
import java.nio.file.Files
import javax.xml.parsers.DocumentBuilderFactory

object PluginLoader {
  val loadedPlugins: MutableList<IdeaPluginDescriptorImpl> = java.util.concurrent.CopyOnWriteArrayList()

  /** Action elements (<action>, <group>) of all plugins, for the action manager stand-in. */
  val actionElements = mutableListOf<Pair<PluginDescriptor, Element>>()

  fun loadAll(app: ApplicationImpl, classLoader: ClassLoader = PluginLoader::class.java.classLoader) {
    load(app, classLoader.getResources("META-INF/plugin.xml").toList(), classLoader)
    val installed = PathManager.getPluginsDir()
    if (Files.isDirectory(installed)) Files.list(installed).use { it.sorted().toList() }
      .map { it.resolve("lib").resolve(it.fileName.toString() + ".jar") }.filter(Files::isRegularFile).forEach { loadPlugin(app, it) }
  }

  /** Loads one plugin jar (an installed plugin) with a class loader of its own; gives its descriptor. */
  fun loadPlugin(app: ApplicationImpl, jar: java.nio.file.Path): IdeaPluginDescriptorImpl {
    // Its parent is always this loader's own class loader, unlike the platform, whose plugin class
    // loaders also delegate to the loaders of the plugins named in <depends>.
    val classLoader = java.net.URLClassLoader(arrayOf(jar.toUri().toURL()), PluginLoader::class.java.classLoader)
    return load(app, listOf(URL("jar:" + jar.toUri() + "!/META-INF/plugin.xml")), classLoader).single()
  }

  private fun load(app: ApplicationImpl, urls: List<URL>, classLoader: ClassLoader): List<IdeaPluginDescriptorImpl> {
    val documents = urls.map { url ->
      val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
      val id = root.child("id")?.textContent?.trim() ?: root.child("name")?.textContent?.trim() ?: url.toString()
      val descriptor = IdeaPluginDescriptorImpl(PluginId.getId(id), root.child("name")?.textContent?.trim(),
                                                root.child("version")?.textContent?.trim(), classLoader, url,
                                                root.children("depends").map { PluginDependency(PluginId.getId(it.textContent.trim())) })
      // Plugins are kept in the order they are found; <depends> is neither checked nor used to
      // order them, while the platform skips a plugin whose dependencies are missing.
      loadedPlugins.add(descriptor)
      descriptor to root
    }
    for ((plugin, root) in documents) {
      for (points in root.children("extensionPoints")) {
        for (ep in points.children("extensionPoint")) {
          val name = ep.attr("qualifiedName") ?: (plugin.pluginId.idString + "." + ep.attr("name"))
          val beanClass = ep.attr("beanClass")
          ExtensionsAreaImpl.registerPoint(name, beanClass ?: ep.attr("interface")!!, beanClass != null, plugin)
        }
      }
    }
    for ((plugin, root) in documents) {
      for (extensions in root.children("extensions")) {
        val ns = extensions.attr("defaultExtensionNs") ?: extensions.attr("xmlns") ?: "com.intellij"
        for (e in extensions.childElements()) {
          val attributes = e.attributeMap()
          when (e.tagName) {
            "applicationService" -> app.registerService(attributes["serviceInterface"] ?: attributes["serviceImplementation"]!!,
                                                        attributes["serviceImplementation"]!!, attributes["preload"] == "true")
            "projectService" -> app.registerProjectService(attributes["serviceInterface"] ?: attributes["serviceImplementation"]!!,
                                                           attributes["serviceImplementation"]!!)
            "registryKey" -> Registry.addKey(attributes["key"]!!, attributes["defaultValue"], attributes["description"])
          }
          val pointName = if ('.' in e.tagName && ExtensionsAreaImpl.hasPoint(e.tagName)) e.tagName else ns + "." + e.tagName
          plugin.epNameToExtensions.getOrPut(pointName) { mutableListOf() }.add(e)
          ExtensionsAreaImpl.registerExtension(pointName, ExtensionAdapter(plugin, attributes["implementation"] ?: attributes["implementationClass"],
                                                                           attributes, e, attributes["order"]))
        }
      }
      for (listeners in root.children("applicationListeners")) {
        for (listener in listeners.children("listener")) {
          app.messageBus.declareListener(listener.attr("topic")!!, listener.attr("class")!!)
        }
      }
      for (actions in root.children("actions")) {
        for (action in actions.childElements()) actionElements.add(plugin to action)
      }
    }
    return documents.map { it.first }
  }

  private fun Element.childElements(): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

  private fun Element.children(tag: String) = childElements().filter { it.tagName == tag }
  private fun Element.child(tag: String) = children(tag).firstOrNull()
  private fun Element.attr(name: String): String? = if (hasAttribute(name)) getAttribute(name) else null
  private fun Element.attributeMap(): Map<String, String> =
    (0 until attributes.length).associate { attributes.item(it).nodeName to attributes.item(it).nodeValue }
}
