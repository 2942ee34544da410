// Stand-in for the IDE platform's ClientSessionsManager: the client sessions of the application (its app-level
// service) or of a project (the project's service), registered as they open and listed by client kind.
package com.intellij.openapi.client

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

@com.intellij.openapi.components.Service(com.intellij.openapi.components.Service.Level.APP, com.intellij.openapi.components.Service.Level.PROJECT)
open class ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<ClientSession>()

  /** Keeps [session] until it is disposed (or [parentDisposable] is). */
  fun registerSession(parentDisposable: Disposable, session: ClientSession) {
    sessions.add(session)
    Disposer.register(parentDisposable) { sessions.remove(session) }
  }

  /** The sessions of [kind], without the disposed ones unless [includeDisposed]. */
  fun <T : ClientSession> getSessions(kind: ClientKind, includeDisposed: Boolean = false): List<T> {
    @Suppress("UNCHECKED_CAST")
    return sessions.filter { kind.matches(it.type) && (includeDisposed || !it.isDisposed) } as List<T>
  }
}

/** Which client sessions a request is about. */
enum class ClientKind(private vararg val types: ClientType) {
  LOCAL(ClientType.LOCAL),
  CONTROLLER(ClientType.CONTROLLER),
  GUEST(ClientType.GUEST),
  OWNER(ClientType.OWNER),
  FRONTEND(ClientType.FRONTEND),
  REMOTE(ClientType.CONTROLLER, ClientType.GUEST),
  ALL(*ClientType.entries.toTypedArray());

  fun matches(type: ClientType): Boolean = type in types
}
