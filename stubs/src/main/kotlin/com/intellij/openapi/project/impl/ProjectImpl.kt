// Stand-in for the IDE platform's project: a folder opened as a project, with its own services
// (those registered as projectService) and message bus.
package com.intellij.openapi.project.impl

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.application.impl.ServiceInstantiator
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

class ProjectImpl(private val path: Path?, private val default: Boolean = false) : Project {
  private val bus = MessageBus()
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val userData = ConcurrentHashMap<Key<*>, Any>()
  @Volatile private var disposed = false

  override fun getName(): String = path?.fileName?.toString() ?: "Default"
  override fun getBasePath(): String? = path?.toString()
  override fun isOpen(): Boolean = !disposed && !default
  override fun isDefault(): Boolean = default

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T = services.getOrPut(serviceClass) {
    val app = ApplicationManager.getApplication() as ApplicationImpl
    val implementation = app.projectServiceImplementation(serviceClass.name)?.let { Class.forName(it, true, serviceClass.classLoader) } ?: serviceClass
    ServiceInstantiator.create(implementation, app, this, scope)
  } as T

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?
  override fun getMessageBus(): MessageBus = bus
  override fun isDisposed(): Boolean = disposed

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getUserData(key: Key<T>): T? = userData[key] as T?
  override fun <T : Any?> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  /**
   * Disposing only sets the flag and cancels the scope; created services are left as they are,
   * unlike the platform, which disposes a project's Disposable services with it.
   */
  override fun dispose() {
    disposed = true
    scope.cancel()
  }
}
