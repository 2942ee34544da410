// Stand-in for the IDE platform's ClassUtil: reflection helpers over generic type hierarchies.
package com.intellij.serialization

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

object ClassUtil {
  /**
   * The type that [aClass] (through its superclasses and interfaces) binds to [variable], a type parameter of one
   * of its supertypes; null when it stays unbound.
   */
  @JvmStatic
  fun resolveVariableInHierarchy(variable: TypeVariable<*>, aClass: Class<*>): Type? {
    val bindings = HashMap<TypeVariable<*>, Type>()
    fun walk(type: Type): Boolean {
      val raw = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        else -> return false
      }
      if (type is ParameterizedType) {
        raw.typeParameters.zip(type.actualTypeArguments).forEach { (parameter, argument) ->
          bindings[parameter] = (argument as? TypeVariable<*>)?.let { bindings[it] } ?: argument
        }
      }
      if (raw == variable.genericDeclaration) return true
      return (listOfNotNull(raw.genericSuperclass) + raw.genericInterfaces).any { walk(it) }
    }
    if (!walk(aClass)) return null
    return bindings[variable]?.takeIf { it !is TypeVariable<*> }
  }
}
