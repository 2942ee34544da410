// Stand-in for the IDE platform's default project: the launcher has no projects of its own, so the
// default project is a project that holds nothing.
package com.intellij.openapi.project

class DefaultProjectFactory private constructor() {
  val defaultProject: Project by lazy {
    java.lang.reflect.Proxy.newProxyInstance(Project::class.java.classLoader, arrayOf(Project::class.java)) { proxy, method, args ->
      when (method.name) {
        "getName" -> "Default"
        "isDisposed" -> false
        "isDefault" -> true
        "toString" -> "Project(Default)"
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.get(0)
        else -> if (method.returnType.isPrimitive) (if (method.returnType == Boolean::class.javaPrimitiveType) false else 0) else null
      }
    } as Project
  }

  companion object {
    private val instance = DefaultProjectFactory()

    @JvmStatic
    fun getInstance(): DefaultProjectFactory = instance
  }
}
