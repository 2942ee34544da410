// Stand-in for the IDE platform's extension points: the points and their extensions are read from
// every META-INF/plugin.xml on the classpath (PluginLoader); instances are made on first use.
package com.intellij.openapi.extensions

import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.impl.ExtensionsAreaImpl
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.stream.Stream

class ExtensionPointName<T : Any>(val name: String) {
  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }

  val point: ExtensionPoint<T>
    get() = ExtensionsAreaImpl.getPoint(name)

  /**
   * A point that is not registered gives an empty list here; the platform throws for it.
   */
  val extensionList: List<T>
    get() = ExtensionsAreaImpl.findPoint<T>(name)?.extensionList ?: emptyList()

  val extensions: Array<T>
    get() = ExtensionsAreaImpl.findPoint<T>(name)?.extensions ?: extensionList.toTypedArray<Any>().let {
      @Suppress("UNCHECKED_CAST")
      it as Array<T>
    }

  fun extensions(): Stream<T> = extensionList.stream()

  fun getExtensionsIfPointIsRegistered(): List<T> = extensionList

  fun hasAnyExtensions(): Boolean = extensionList.isNotEmpty()

  fun <V : T> findExtension(instanceOf: Class<V>): V? = extensionList.firstNotNullOfOrNull { if (instanceOf.isInstance(it)) instanceOf.cast(it) else null }

  fun <V : T> findExtensionOrFail(instanceOf: Class<V>): V = findExtension(instanceOf) ?: error("$instanceOf is not registered in $name")

  /**
   * An extension whose predicate throws counts as a miss and nothing is logged; the platform logs
   * the failure.
   */
  fun findFirstSafe(predicate: Predicate<in T>): T? = extensionList.firstOrNull { runCatching { predicate.test(it) }.getOrDefault(false) }

  fun forEachExtensionSafe(consumer: Consumer<in T>) {
    for (extension in extensionList) {
      runCatching { consumer.accept(extension) }.onFailure { com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName::class.java).error(it) }
    }
  }

  /**
   * Failures are dropped unlogged and the next extension is tried; the platform logs them.
   */
  fun <R : Any> computeSafeIfAny(processor: java.util.function.Function<T, R?>): R? =
    extensionList.firstNotNullOfOrNull { runCatching { processor.apply(it) }.getOrNull() }

  fun addChangeListener(listener: Runnable, parentDisposable: Disposable?) {
    ExtensionsAreaImpl.getPoint<T>(name).addChangeListener(listener, parentDisposable)
  }

  fun addExtensionPointListener(listener: ExtensionPointListener<T>, parentDisposable: Disposable?) {
    ExtensionsAreaImpl.getPoint<T>(name).addExtensionPointListener(listener, parentDisposable)
  }

  fun filterableLazySequence(): Sequence<LazyExtension<T>> =
    ExtensionsAreaImpl.findPoint<T>(name)?.lazyExtensions()?.asSequence() ?: emptySequence()

  /** An extension as declared: its class and plugin, and its instance made on first use. */
  class LazyExtension<T : Any>(val implementationClassName: String?, private val plugin: PluginDescriptor, private val create: () -> T) {
    val instance: T?
      get() = create()

    fun getPluginDescriptor(): PluginDescriptor = plugin
  }

  override fun toString(): String = name
}

interface ExtensionPoint<T : Any> {
  val extensionList: List<T>
  fun registerExtension(extension: T, parentDisposable: Disposable)
  fun addChangeListener(listener: Runnable, parentDisposable: Disposable?)
  fun addExtensionPointListener(listener: ExtensionPointListener<T>, parentDisposable: Disposable?)

  /** Adds [listener]; with [invokeForLoadedExtensions] it is first told of each extension there is already. */
  fun addExtensionPointListener(listener: ExtensionPointListener<T>, invokeForLoadedExtensions: Boolean, parentDisposable: Disposable?)

  /** Removes the plugin.xml extensions whose implementation class name (and adapter) [filter] accepts. */
  fun unregisterExtensions(filter: java.util.function.BiPredicate<String, com.intellij.openapi.extensions.impl.ExtensionAdapter>,
                           stopAfterFirstMatch: Boolean)
}

/** The extension points of the application (ComponentManager.getExtensionArea()). */
interface ExtensionsArea {
  fun <T : Any> getExtensionPoint(name: ExtensionPointName<T>): ExtensionPoint<T>
}

interface ExtensionPointListener<T> {
  fun extensionAdded(extension: T, pluginDescriptor: PluginDescriptor) {}
  fun extensionRemoved(extension: T, pluginDescriptor: PluginDescriptor) {}
}
