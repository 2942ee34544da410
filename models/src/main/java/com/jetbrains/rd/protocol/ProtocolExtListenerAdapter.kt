/*
 * Connects a listener class named in a plugin descriptor to the protocol layer. It works out the
 * listener's model type from its type parameters, derives a location string from the descriptor
 * kind, and loads the listener and its ext model class lazily from the plugin's class loader.
 * Equality depends only on the two descriptors.
 */
package com.jetbrains.rd.protocol

import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.serialization.ClassUtil
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.RdExtBase
import java.util.Locale

/**
 * Adapter between a listener dynamically defined via [ProtocolExtListenerDescriptor] and a [ProtocolExtListener] instance
 */
class ProtocolExtListenerAdapter(
  private val listenerDescriptor: BaseExtListenerDescriptor,
  private val pluginDescriptor: PluginDescriptor
) : ProtocolExtListenerAdapterBase {
  /**
   * Resolves the second type parameter of ProtocolExtListener as bound somewhere in the listener's
   * class hierarchy. The class is loaded without initialization, and construction fails if no
   * binding is found.
   */
  private val modelTypeName: String = ClassUtil.resolveVariableInHierarchy(
    ProtocolExtListener::class.java.typeParameters[1],
    Class.forName(listenerDescriptor.listener, false, pluginDescriptor.pluginClassLoader)
  )?.typeName
    ?: error("Failed to get a model type name for listener ${listenerDescriptor.listener}")

  /**
   * This must stay below modelTypeName, because getModelName reads it while the object is being
   * constructed. For a solution listener whose model class is FooModel, this gives
   * "SolutionModel.solutions.fooModel". For a root listener, it gives just "FooModel".
   */
  val location: String = when (listenerDescriptor) {
    is ProtocolExtListenerDescriptor -> listenerDescriptor.location
    is SolutionExtListenerDescriptor -> "SolutionModel.solutions.${getModelName(true)}"
    is RootExtListenerDescriptor -> getModelName(false)
    else -> error("Unexpected descriptor type: ${listenerDescriptor::class.java}")
  }

  /**
   * If the model class cannot be loaded, this returns an empty name.
   */
  private fun getModelName(lowerFirst: Boolean): String {
    return try {
      val modelClass = Class.forName(modelTypeName, false, pluginDescriptor.pluginClassLoader)
      if (lowerFirst) modelClass.simpleName.replaceFirstChar { it.lowercase(Locale.ROOT) } else modelClass.simpleName
    }
    catch (t: ClassNotFoundException) {
      ""
    }
  }

  /**
   * The listener is created once, on the first getHandlerInstance call. Later calls and other
   * threads reuse that same instance.
   */
  private val cachedValue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    createListener(this)
  }

  /**
   * Unlike the lookup for modelTypeName, this load initializes the model class.
   */
  override val extClass: Class<RdExtBase> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    resolveExtClass(this)
  }

  override fun getHandlerInstance(): ProtocolExtListener<RdBindableBase, RdExtBase> {
    return cachedValue
  }

  /**
   * The lazily created listener is ignored here, so two adapters built from the same descriptor
   * and plugin are equal whether or not either has created its listener.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ProtocolExtListenerAdapter

    if (listenerDescriptor != other.listenerDescriptor) return false
    if (pluginDescriptor != other.pluginDescriptor) return false

    return true
  }

  /**
   * This matches equals by combining the same two fields.
   */
  override fun hashCode(): Int {
    var result = listenerDescriptor.hashCode()
    result = 31 * result + pluginDescriptor.hashCode()
    return result
  }

  private companion object {
    @Suppress("UNCHECKED_CAST")
    private fun createListener(adapter: ProtocolExtListenerAdapter): ProtocolExtListener<RdBindableBase, RdExtBase> {
      // If the plugin has no class loader, this falls back to the loader of the adapter class
      // itself.
      val cl = adapter.pluginDescriptor.pluginClassLoader ?: adapter.javaClass.classLoader
      val clazz = cl.loadClass(adapter.listenerDescriptor.listener)
      // getConstructor only finds a public no-argument constructor and throws if there is none.
      val instantiator = clazz.getConstructor()
      instantiator.isAccessible = true
      return instantiator.newInstance() as ProtocolExtListener<RdBindableBase, RdExtBase>
    }

    @Suppress("UNCHECKED_CAST")
    private fun resolveExtClass(adapter: ProtocolExtListenerAdapter): Class<RdExtBase> {
      val m = Class.forName(adapter.modelTypeName, true, adapter.pluginDescriptor.pluginClassLoader)
      // Any model type that does not extend RdExtBase is rejected here.
      if (!RdExtBase::class.java.isAssignableFrom(m)) error(
        "Extension model class must be derived from RdExtBase, " +
        "and `${m.simpleName} is not`"
      )
      return m as Class<RdExtBase>
    }
  }
}
