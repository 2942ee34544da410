// Stand-in for the IDE platform's ClientAppSessionImpl: a session whose services are made from their own class on
// first request (with the session as constructor argument when the class takes one).
package com.intellij.openapi.client

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ServiceInstantiator
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

open class ClientAppSessionImpl(override val name: String, override val type: ClientType) : UserDataHolderBase(), ClientAppSession {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private var disposed = false

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T = synchronized(services) {
    services.getOrPut(serviceClass) { ServiceInstantiator.create(serviceClass, ApplicationManager.getApplication(), this, scope) } as T
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?

  override fun getMessageBus(): MessageBus = ApplicationManager.getApplication().messageBus

  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    disposed = true
    services.values.filterIsInstance<com.intellij.openapi.Disposable>().forEach { Disposer.dispose(it) }
  }

  override fun toString(): String = "ClientAppSession($name, $type)"
}
