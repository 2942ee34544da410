// Stand-in for the IDE platform's ClientId: names the client (the local user or a remote one) a piece of work is for.
package com.intellij.codeWithMe

import kotlinx.coroutines.asContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  companion object {
    /** The local user's id. */
    val defaultLocalId: ClientId = ClientId("Host")

    internal val currentId = ThreadLocal<ClientId?>()

    /** The client the running work is for; the local user's when none is set. */
    val current: ClientId get() = currentId.get() ?: defaultLocalId

    val currentOrNull: ClientId? get() = currentId.get()

    /** Whether the running work is for the local user. */
    fun isCurrentlyUnderLocalId(): Boolean = current == defaultLocalId

    /** Runs [action] as work for [clientId]. */
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    fun <T> withClientId(clientId: ClientId?, action: () -> T): T = withExplicitClientId(clientId, action)

    /** A coroutine context in which the running work is for the current client. */
    fun coroutineContext(): CoroutineContext = current.asContextElement()
  }
}

/** Logs an error when the running work is for another client than [clientId]. */
fun assertClientIdConsistency(clientId: ClientId, debugInfo: String) {
  if (ClientId.current != clientId) {
    com.intellij.openapi.diagnostic.Logger.getInstance(ClientId::class.java)
      .error("Client id mismatch in $debugInfo: expected $clientId, current ${ClientId.current}")
  }
}

/** A coroutine context in which the running work is for this client. */
fun ClientId.asContextElement(): CoroutineContext = ClientId.currentId.asContextElement(this)
