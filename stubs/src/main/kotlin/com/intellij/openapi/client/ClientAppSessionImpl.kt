// Stand-in for the IDE platform's ClientAppSessionImpl and ClientProjectSessionImpl: sessions whose services are made
// on first request, from the implementation class declared for the service or else the service's own class (with the
// session as constructor argument when the class takes one).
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

open class ClientAppSessionImpl(name: String, type: ClientType) : ClientSessionImpl(name, type), ClientAppSession {
  override fun toString(): String = "ClientAppSession($name, $type)"
}

/** A client's session in one project; its services are made like an app session's. */
open class ClientProjectSessionImpl(override val project: com.intellij.openapi.project.Project, override val appSession: ClientAppSession)
  : ClientSessionImpl(appSession.name, appSession.type), ClientProjectSession {
  init {
    Disposer.register(appSession, this)
  }

  override fun toString(): String = "ClientProjectSession($name, $type, ${project.name})"
}

/** The services of a client session, made on first request (with the session as constructor argument when the class takes one). */
abstract class ClientSessionImpl(override val name: String, override val type: ClientType) : UserDataHolderBase(), ClientSession,
                                                                                               com.intellij.openapi.components.ComponentManagerEx {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private var disposed = false

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T = synchronized(services) {
    services.getOrPut(serviceClass) {
      val app = ApplicationManager.getApplication()
      val implementation = (app as? com.intellij.openapi.application.impl.ApplicationImpl)?.serviceImplementation(serviceClass.name)
        ?.let { Class.forName(it, true, serviceClass.classLoader) } ?: serviceClass
      ServiceInstantiator.create(implementation, app, this, scope)
    } as T
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?

  override fun getMessageBus(): MessageBus = ApplicationManager.getApplication().messageBus

  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    disposed = true
    services.values.filterIsInstance<com.intellij.openapi.Disposable>().forEach { Disposer.dispose(it) }
  }
}
