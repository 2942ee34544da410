// Stand-in for the IDE platform's extension area: the registry of extension points that
// PluginLoader fills from plugin.xml, and that tests may add to.
package com.intellij.openapi.extensions.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPoint
import com.intellij.openapi.extensions.ExtensionPointListener
import com.intellij.openapi.extensions.PluginAware
import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ExtensionsAreaImpl : com.intellij.openapi.extensions.ExtensionsArea {
  private val points = ConcurrentHashMap<String, ExtensionPointImpl<*>>()
  private val pending = ConcurrentHashMap<String, MutableList<ExtensionAdapter>>()

  fun registerPoint(name: String, className: String, isBean: Boolean, plugin: PluginDescriptor) {
    val point = ExtensionPointImpl<Any>(name, className, isBean, plugin)
    // A second point with the same name replaces the first and loses its extensions; the platform
    // rejects the duplicate.
    points[name] = point
    pending.remove(name)?.forEach { point.addAdapter(it) }
  }

  /** An extension declared in plugin.xml; kept until its point is registered. */
  fun registerExtension(pointName: String, adapter: ExtensionAdapter) {
    val point = points[pointName]
    if (point != null) point.addAdapter(adapter)
    else pending.getOrPut(pointName) { CopyOnWriteArrayList() }.add(adapter)
  }

  fun hasPoint(name: String): Boolean = points.containsKey(name)

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> findPoint(name: String): ExtensionPointImpl<T>? = points[name] as ExtensionPointImpl<T>?

  fun <T : Any> getPoint(name: String): ExtensionPointImpl<T> = findPoint(name) ?: error("Missing extension point: $name")

  override fun <T : Any> getExtensionPoint(name: com.intellij.openapi.extensions.ExtensionPointName<T>): ExtensionPointImpl<T> = getPoint(name.name)

  /** The attributes an extension was declared with (its plugin.xml element), e.g. an app starter's id. */
  fun attributesOf(pointName: String, extension: Any): Map<String, String> =
    findPoint<Any>(pointName)?.attributesOf(extension) ?: emptyMap()
}

class ExtensionAdapter(
  val plugin: PluginDescriptor,
  val implementationClass: String?,
  val attributes: Map<String, String>,
  val element: org.w3c.dom.Element?,
  val order: String?,
)

class ExtensionPointImpl<T : Any>(
  val name: String,
  private val className: String,
  private val isBean: Boolean,
  private val plugin: PluginDescriptor,
) : ExtensionPoint<T> {
  private val adapters = CopyOnWriteArrayList<ExtensionAdapter>()
  private val instances = ConcurrentHashMap<ExtensionAdapter, Any>()
  private val added = CopyOnWriteArrayList<T>()
  private val changeListeners = CopyOnWriteArrayList<Runnable>()
  private val pointListeners = CopyOnWriteArrayList<ExtensionPointListener<T>>()

  private val extensionClass: Class<*> by lazy { Class.forName(className, false, plugin.pluginClassLoader) }

  fun addAdapter(adapter: ExtensionAdapter) {
    // Of the order attribute, only "first" has any effect. The platform also places extensions by
    // "last", "before" and "after".
    if (adapter.order?.contains("first") == true) adapters.add(0, adapter) else adapters.add(adapter)
    // An extension of a plugin installed while the program runs is announced to the listeners.
    if (changeListeners.isNotEmpty() || pointListeners.isNotEmpty()) {
      @Suppress("UNCHECKED_CAST")
      runCatching { instances.getOrPut(adapter) { create(adapter) } as T }.onSuccess { fireChanged(it, true) }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override val extensionList: List<T>
    get() = adapters.mapNotNull { adapter ->
      instances[adapter] ?: runCatching { create(adapter) }
        .onFailure { Logger.getInstance(ExtensionPointImpl::class.java).error("Cannot create extension of $name", it) }
        .getOrNull()?.also { instances[adapter] = it }
    }.map { it as T } + added

  /** The declared extensions, each made when its instance is first asked for. */
  fun lazyExtensions(): List<com.intellij.openapi.extensions.ExtensionPointName.LazyExtension<T>> = adapters.map { adapter ->
    @Suppress("UNCHECKED_CAST")
    com.intellij.openapi.extensions.ExtensionPointName.LazyExtension(adapter.implementationClass, adapter.plugin) {
      instances.getOrPut(adapter) { create(adapter) } as T
    }
  }

  @Suppress("UNCHECKED_CAST")
  val extensions: Array<T>
    get() = extensionList.let { list ->
      val array = java.lang.reflect.Array.newInstance(extensionClass, list.size) as Array<T>
      list.forEachIndexed { i, e -> array[i] = e }
      array
    }

  fun attributesOf(extension: Any): Map<String, String> =
    instances.entries.firstOrNull { it.value === extension }?.key?.attributes ?: emptyMap()

  private fun create(adapter: ExtensionAdapter): Any {
    val loader = adapter.plugin.pluginClassLoader
    val instance: Any = if (isBean) {
      val bean = instantiate(Class.forName(className, true, loader))
      BeanBinder.bind(bean, adapter.attributes, adapter.element)
      bean
    }
    else {
      instantiate(Class.forName(adapter.implementationClass, true, loader))
    }
    (instance as? PluginAware)?.setPluginDescriptor(adapter.plugin)
    return instance
  }

  /**
   * Listeners hear nothing of the extensions removed here, unlike the platform.
   */
  override fun unregisterExtensions(filter: java.util.function.BiPredicate<String, ExtensionAdapter>, stopAfterFirstMatch: Boolean) {
    for (adapter in adapters) {
      if (!filter.test(adapter.implementationClass ?: continue, adapter)) continue
      adapters.remove(adapter)
      instances.remove(adapter)
      if (stopAfterFirstMatch) break
    }
  }

  override fun registerExtension(extension: T, parentDisposable: Disposable) {
    added.add(extension)
    fireChanged(extension, true)
    Disposer.register(parentDisposable) {
      added.remove(extension)
      fireChanged(extension, false)
    }
  }

  private fun fireChanged(extension: T, isAdded: Boolean) {
    changeListeners.forEach { it.run() }
    pointListeners.forEach { if (isAdded) it.extensionAdded(extension, plugin) else it.extensionRemoved(extension, plugin) }
  }

  override fun addChangeListener(listener: Runnable, parentDisposable: Disposable?) {
    changeListeners.add(listener)
    if (parentDisposable != null) Disposer.register(parentDisposable) { changeListeners.remove(listener) }
  }

  override fun addExtensionPointListener(listener: ExtensionPointListener<T>, invokeForLoadedExtensions: Boolean, parentDisposable: Disposable?) {
    if (invokeForLoadedExtensions) extensionList.forEach { listener.extensionAdded(it, pluginOf(it)) }
    addExtensionPointListener(listener, parentDisposable)
  }

  /** The plugin that declared [extension] (this point's plugin for one registered at run time). */
  private fun pluginOf(extension: Any): com.intellij.openapi.extensions.PluginDescriptor =
    instances.entries.firstOrNull { it.value === extension }?.key?.plugin ?: plugin

  override fun addExtensionPointListener(listener: ExtensionPointListener<T>, parentDisposable: Disposable?) {
    pointListeners.add(listener)
    if (parentDisposable != null) Disposer.register(parentDisposable) { pointListeners.remove(listener) }
  }

  companion object {
    /** Makes an instance with its no-argument constructor (Kotlin objects give their INSTANCE). */
    fun instantiate(cls: Class<*>): Any {
      runCatching { cls.getDeclaredField("INSTANCE") }.getOrNull()?.let { return it.get(null) }
      val ctor = cls.getDeclaredConstructor()
      ctor.isAccessible = true
      return ctor.newInstance()
    }
  }
}
