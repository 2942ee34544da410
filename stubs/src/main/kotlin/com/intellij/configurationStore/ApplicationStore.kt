// Stand-in for the IDE platform's application settings store: each persistent component (a
// service with @State) gets its state from config/options/<storage file> when it is made, and the
// store writes the states back on save (StoreUtil.saveSettings, application exit, JVM shutdown).
package com.intellij.configurationStore

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.diagnostic.Logger
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

class ApplicationStore {
  private val components = CopyOnWriteArrayList<PersistentStateComponent<*>>()
  private val shutdownHook = Thread({ save() }, "ApplicationStore save")
  @Volatile private var hookAdded = false

  /** Loads the stored state into a newly made component and keeps it for saving. */
  fun initComponent(component: Any) {
    if (component !is PersistentStateComponent<*>) return
    val annotation = component.javaClass.getAnnotation(State::class.java) ?: return
    @Suppress("UNCHECKED_CAST")
    component as PersistentStateComponent<Any>
    val element = readFile(storageFile(annotation))?.let { componentElement(it, annotation.name) }
    val stateClass = stateClass(component.javaClass)
    if (element != null && stateClass != null) {
      try {
        component.loadState(XmlBeans.read(element, stateClass)!!)
      }
      catch (e: Exception) {
        LOG.warn("Cannot load the state of ${annotation.name}", e)
        component.noStateLoaded()
      }
    }
    else {
      component.noStateLoaded()
    }
    component.initializeComponent()
    components.add(component)
    if (!hookAdded) {
      hookAdded = true
      Runtime.getRuntime().addShutdownHook(shutdownHook)
    }
  }

  /** Writes the states of all components to their files. */
  @Synchronized
  fun save() {
    // Every storage file is rewritten on each save, changed or not, while the platform writes only
    // the states that differ from what is stored.
    for ((file, group) in components.groupBy { storageFile(it.javaClass.getAnnotation(State::class.java)) }) {
      try {
        val document = readFile(file) ?: newDocument().apply { appendChild(createElement("application")) }
        val root = document.documentElement
        for (component in group) {
          val name = component.javaClass.getAnnotation(State::class.java).name
          val state = component.getState() ?: continue
          componentElement(document, name)?.let { root.removeChild(it) }
          val element = document.createElement("component")
          element.setAttribute("name", name)
          XmlBeans.writeProperties(document, element, state)
          root.appendChild(element)
        }
        Files.createDirectories(file.parent)
        Files.newOutputStream(file).use { out ->
          TransformerFactory.newInstance().newTransformer().apply {
            setOutputProperty(OutputKeys.INDENT, "yes")
            setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
          }.transform(DOMSource(document), StreamResult(out))
        }
      }
      catch (e: Exception) {
        LOG.warn("Cannot save $file", e)
      }
    }
  }

  /** Saves and stops saving at JVM shutdown (the application is disposed). */
  fun dispose() {
    save()
    if (hookAdded) runCatching { Runtime.getRuntime().removeShutdownHook(shutdownHook) }
    components.clear()
  }

  companion object {
    private val LOG = Logger.getInstance(ApplicationStore::class.java)

    fun storageFile(annotation: State): Path {
      // Only the first storage the annotation lists is used; the platform also reads the other
      // listed storages, such as deprecated ones, to carry their state over.
      val fileName = annotation.storages.firstOrNull()?.value?.removePrefix("\$APP_CONFIG\$/")?.takeIf { it.isNotEmpty() } ?: "other.xml"
      return PathManager.getConfigDir().resolve("options").resolve(fileName)
    }

    private fun newDocument(): Document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()

    private fun readFile(file: Path): Document? {
      if (!Files.isRegularFile(file)) return null
      return try {
        Files.newInputStream(file).use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
          .also { removeBlankText(it.documentElement) }
      }
      catch (e: Exception) {
        LOG.warn("Cannot read $file", e)
        null
      }
    }

    private fun componentElement(document: Document, name: String): Element? =
      XmlBeans.children(document.documentElement).firstOrNull { it.tagName == "component" && it.getAttribute("name") == name }

    /** Drops the indentation text, so that a rewritten file is indented anew. */
    private fun removeBlankText(element: Element) {
      for (i in element.childNodes.length - 1 downTo 0) {
        val node = element.childNodes.item(i)
        if (node is Element) removeBlankText(node) else if (node.nodeType == org.w3c.dom.Node.TEXT_NODE && node.textContent.isBlank()) element.removeChild(node)
      }
    }

    /** The T of PersistentStateComponent<T> as the component's class declares it. */
    fun stateClass(componentClass: Class<*>): Class<*>? {
      val bindings = HashMap<TypeVariable<*>, Type>()
      var type: Type? = componentClass
      while (type != null) {
        val raw = (if (type is ParameterizedType) type.rawType else type) as Class<*>
        if (type is ParameterizedType) {
          raw.typeParameters.zip(type.actualTypeArguments).forEach { (variable, arg) -> bindings[variable] = resolve(arg, bindings) }
        }
        for (itf in raw.genericInterfaces) {
          if (itf is ParameterizedType && itf.rawType == PersistentStateComponent::class.java) {
            return XmlBeans.rawClass(resolve(itf.actualTypeArguments[0], bindings))
          }
        }
        type = raw.genericSuperclass
      }
      return null
    }

    private fun resolve(type: Type, bindings: Map<TypeVariable<*>, Type>): Type =
      if (type is TypeVariable<*>) bindings[type] ?: type.bounds[0] else type
  }
}
