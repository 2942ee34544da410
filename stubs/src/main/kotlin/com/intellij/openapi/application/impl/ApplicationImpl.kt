// Stand-in for the IDE platform's application: services are made on first request (declared in
// plugin.xml or annotated @Service), the event dispatch thread is Swing's, pooled work runs on a
// cached thread pool. Persistent services get their stored state when made (ApplicationStore).
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.ThrowableComputable
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.awt.GraphicsEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.function.BooleanSupplier
import javax.swing.SwingUtilities

open class ApplicationImpl : UserDataHolderBase(), Application {
  private val bus = MessageBus()
  private val serviceClasses = ConcurrentHashMap<String, String>()
  private val projectServiceClasses = ConcurrentHashMap<String, String>()
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val pool = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private var disposed = false

  /** The persistent components' settings store. */
  val stateStore = com.intellij.configurationStore.ApplicationStore()

  /** What exit() does once the application is disposed; tests replace it. */
  var exitHandler: (Int) -> Unit = { code -> System.exit(code) }

  private val preloadedServices = mutableListOf<String>()

  fun registerService(serviceInterface: String, implementation: String, preload: Boolean = false) {
    serviceClasses[serviceInterface] = implementation
    if (preload) preloadedServices.add(serviceInterface)
  }

  /** Makes the services declared with preload="true" (at the start, before the initialized listeners). */
  fun preloadServices() {
    for (name in preloadedServices) {
      runCatching { getService(Class.forName(name, true, javaClass.classLoader)) }
        .onFailure { com.intellij.openapi.diagnostic.Logger.getInstance(ApplicationImpl::class.java).error("Cannot preload service $name", it) }
    }
  }

  fun registerProjectService(serviceInterface: String, implementation: String) {
    projectServiceClasses[serviceInterface] = implementation
  }

  fun projectServiceImplementation(serviceInterface: String): String? = projectServiceClasses[serviceInterface]

  /** The implementation class declared for a service (also serving the services of client sessions). */
  fun serviceImplementation(serviceInterface: String): String? = serviceClasses[serviceInterface]

  /** Puts a ready instance in place of a service (tests). */
  fun <T : Any> replaceService(serviceClass: Class<T>, instance: T) {
    services[serviceClass] = instance
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T {
    services[serviceClass]?.let { return it as T }
    val implementation = serviceClasses[serviceClass.name]?.let { Class.forName(it, true, serviceClass.classLoader) }
                         ?: serviceClass.takeIf { it.isAnnotationPresent(Service::class.java) }
                         ?: return null as T
    return synchronized(services) {
      services.getOrPut(serviceClass) { ServiceInstantiator.create(implementation, this, null, scope).also { stateStore.initComponent(it) } } as T
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?

  override fun getMessageBus(): MessageBus = bus

  override fun isDisposed(): Boolean = disposed

  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  /**
   * The modality state is ignored here, unlike the platform, which waits for that modality.
   */
  override fun invokeLater(runnable: Runnable, state: ModalityState) = SwingUtilities.invokeLater(runnable)

  override fun invokeLater(runnable: Runnable, state: ModalityState, expired: BooleanSupplier) =
    SwingUtilities.invokeLater { if (!expired.asBoolean) runnable.run() }

  override fun invokeAndWait(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }

  override fun invokeAndWait(runnable: Runnable, state: ModalityState) = invokeAndWait(runnable)

  override fun isDispatchThread(): Boolean = SwingUtilities.isEventDispatchThread()

  override fun assertIsDispatchThread() = check(isDispatchThread()) { "Access is allowed from the event dispatch thread only" }

  override fun assertIsNonDispatchThread() = check(!isDispatchThread()) { "Access from the event dispatch thread is not allowed" }

  override fun isUnitTestMode(): Boolean = java.lang.Boolean.getBoolean("idea.is.unit.test")

  override fun isHeadlessEnvironment(): Boolean = GraphicsEnvironment.isHeadless()

  override fun isInternal(): Boolean = java.lang.Boolean.getBoolean("idea.is.internal")

  override fun isEAP(): Boolean = com.intellij.openapi.application.ApplicationInfo.getInstance().isEAP

  /**
   * This is always false here; the platform answers true when a command-line starter runs it.
   */
  override fun isCommandLine(): Boolean = false

  override fun executeOnPooledThread(action: Runnable): Future<*> = pool.submit(action)

  override fun <T : Any?> executeOnPooledThread(action: Callable<T>): Future<T> = pool.submit(action)

  /**
   * No read lock is taken here, unlike the platform's read action.
   */
  override fun runReadAction(action: Runnable) = action.run()

  override fun <T : Any?> runReadAction(computation: Computable<T>): T = computation.compute()

  override fun <T : Any?, E : Throwable?> runReadAction(computation: ThrowableComputable<T, E>): T = computation.compute()

  override fun runWriteAction(action: Runnable) = invokeAndWait(action)

  /** A write action runs at once on the event thread here, so none is ever waiting to start. */
  val isWriteActionPending: Boolean get() = false

  override fun <T : Any?> runWriteAction(computation: Computable<T>): T {
    var result: T? = null
    invokeAndWait { result = computation.compute() }
    @Suppress("UNCHECKED_CAST")
    return result as T
  }

  override fun exit() = exit(false, false, false)

  /**
   * The force, exitConfirmed and restart arguments are ignored. It always disposes and exits with
   * code 0, so restart() only exits, unlike the platform, which starts again.
   */
  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    Disposer.dispose(this)
    exitHandler(0)
  }

  override fun restart() = exit(true, true, true)

  fun restart(exitConfirmed: Boolean) = exit(true, exitConfirmed, true)

  override fun getCoroutineScope(): CoroutineScope = scope

  override fun dispose() {
    stateStore.dispose()
    disposed = true
    scope.cancel()
    services.values.filterIsInstance<com.intellij.openapi.Disposable>().forEach { Disposer.dispose(it) }
    bus.dispose()
  }
}

/** Makes a service instance with the constructor that its class has: (), (CoroutineScope), (Project), (Project, CoroutineScope). */
object ServiceInstantiator {
  fun create(cls: Class<*>, app: Application, project: Any?, scope: CoroutineScope): Any {
    val ctors = cls.declaredConstructors.sortedByDescending { it.parameterCount }
    for (ctor in ctors) {
      val args = ctor.parameterTypes.map { type ->
        when {
          CoroutineScope::class.java.isAssignableFrom(type) -> scope
          project != null && type.isInstance(project) -> project
          else -> return@map null
        }
      }
      if (args.size == ctor.parameterCount && args.all { it != null }) {
        ctor.isAccessible = true
        return ctor.newInstance(*args.toTypedArray())
      }
    }
    error("No constructor to make service $cls")
  }
}
