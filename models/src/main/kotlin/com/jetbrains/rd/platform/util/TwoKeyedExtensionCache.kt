// Stand-in of the thin client: finds an extension by either of the two classes it is declared for.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.serialization.ClassUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * The extensions of [ep] implement a generic interface of two type parameters (as `FrontendRdPatchItemHandler<V, I>`);
 * [getByKey1] gives the extension whose first type argument takes the class, [getByKey2] the one whose second does.
 */
class TwoKeyedExtensionCache<T : Any>(private val ep: ExtensionPointName<T>) {
  private val byKey1 = ConcurrentHashMap<Class<*>, T>()
  private val byKey2 = ConcurrentHashMap<Class<*>, T>()

  /**
   * The found extension is kept per class; when none matches, the call throws and nothing is
   * cached, so the next call searches again.
   */
  fun getByKey1(key: Class<*>): T = byKey1.getOrPut(key) { find(key, 0) }

  fun getByKey2(key: Class<*>): T = byKey2.getOrPut(key) { find(key, 1) }

  /**
   * Extensions are tried in list order, so an earlier one wins when several accept the class or a
   * subclass of it.
   */
  private fun find(key: Class<*>, index: Int): T =
    ep.extensionList.firstOrNull { extension -> typeArgument(extension.javaClass, index)?.isAssignableFrom(key) == true }
    ?: error("No extension of ${ep.name} for $key")

  private fun typeArgument(cls: Class<*>, index: Int): Class<*>? {
    val root = rootInterface(cls) ?: return null
    // A parameterized argument counts by its raw class; anything else, such as an unresolved
    // variable, gives null and never matches.
    return when (val type = ClassUtil.resolveVariableInHierarchy(root.typeParameters[index], cls)) {
      is Class<*> -> type
      is ParameterizedType -> type.rawType as Class<*>
      else -> null
    }
  }

  /** The topmost generic interface of two or more type parameters that [cls] implements. */
  private fun rootInterface(cls: Class<*>): Class<*>? {
    fun raw(type: Type): Class<*>? = (type as? ParameterizedType)?.rawType as? Class<*> ?: type as? Class<*>
    fun walk(c: Class<*>): Class<*>? {
      // Deeper interfaces are searched before this one, so the topmost two-parameter interface
      // wins over one declared directly.
      for (itf in c.genericInterfaces.mapNotNull(::raw)) {
        walk(itf)?.let { return it }
        if (itf.typeParameters.size >= 2) return itf
      }
      // The superclass chain is walked only when no interface of the class itself yields a result.
      return c.genericSuperclass?.let(::raw)?.let(::walk)
    }
    return walk(cls)
  }
}
