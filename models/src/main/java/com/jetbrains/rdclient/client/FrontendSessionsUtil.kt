package com.jetbrains.rdclient.client

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.application
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.compose
import com.jetbrains.rdclient.diagnostics.DiagnosticsService
import org.jetbrains.annotations.ApiStatus

private val logger = fileLogger()

val ClientAppSession.protocol: IProtocol
  get() = (this as? FrontendAppSessionImpl)?.protocol ?: error("Can get protocol for $this")

/**
 * Sessions that are not frontend sessions are always treated as connected
 */
val ClientAppSession.isConnected: IPropertyView<Boolean>
  get() = (this as? FrontendAppSessionImpl)?.isConnected ?: Property(true)

fun ClientAppSession.isConnectedAndResponsive(project: Project?): IPropertyView<Boolean> {
  // The default project is skipped and yields no diagnostics service, so it falls back to the
  // connection state alone.
  val diagnosticService = if (project != null && !project.isDefault) {
    DiagnosticsService.getInstanceOrNull(project)
  } else null

  // The registry flag gates the responsiveness check; without it, or without a diagnostics
  // service, only the connection state counts.
  return if (Registry.`is`("rdct.actions.check.responsiveness") && diagnosticService != null) {
    isConnected.compose(diagnosticService.isBackendResponsive) { isConnected, isBackendResponsive -> isConnected && isBackendResponsive }
  }
  else {
    isConnected
  }
}

val ClientProjectSession.protocolModel: Solution
  get() = (this as? FrontendProjectSessionImpl)?.solution ?: error("Can get model for $this")

@Deprecated("It's likely that you're working with an app-level rd-model on project level. Please move the handling to app-level")
@get:ApiStatus.Internal
val ClientProjectSession.protocol: IProtocol
  get() = this.appSession.protocol

/**
 * Non-disposed sessions come first.
 *
 * **Use carefully!**
 */
val Project.frontendProjectSessionOrNull: ClientProjectSession?
  get() {
    // Boolean sorts false before true and the sort is stable, so live sessions come first in their
    // original order; a disposed session is returned only when no live one exists.
    return service<ClientSessionsManager>().getSessions<ClientProjectSession>(ClientKind.FRONTEND, true)
      .sortedBy { it.isDisposed }
      .firstOrNull()
  }

/**
 * **Use carefully!**
 */
val Project.frontendProjectSession: ClientProjectSession
  get() {
    return frontendProjectSessionOrNull ?: error("No frontend project session for project '$this'")
  }

/**
 * When disposed sessions are included, non-disposed ones come first.
 */
@Deprecated("Use forEachFrontendAppSession to perform an action for every session. In the case of thin client consider moving your code to the corresponding module and use `frontendAppSession` getter")
@ApiStatus.Internal
private fun Application.listFrontendAppSessions(includeDisposed: Boolean = false): List<ClientAppSession> {
  return service<ClientSessionsManager>()
    .getSessions<ClientAppSession>(ClientKind.FRONTEND, includeDisposed).let { sessions ->
      if (includeDisposed) {
        // Same ordering as for the project lookup: non-disposed sessions first, so firstOrNull
        // picks a live session whenever one exists.
        sessions.sortedBy { it.isDisposed }
      }
      else {
        sessions
      }
    }
}

/**
 * **Use carefully!**
 */
@Deprecated("See the docs")
@get:ApiStatus.Internal
val Application.frontendSession: ClientAppSession
  get() {
    return frontendSessionOrNull ?: error("No frontend app session")
  }

/**
 * **Use carefully!**
 */
@Deprecated("See the docs")
@get:ApiStatus.Internal
val Application.frontendSessionOrNull: ClientAppSession?
  get() = listFrontendAppSessions(true).firstOrNull()

/**
 * **Use carefully!**
 */
@Deprecated("Consider using `forEachFrontendAppSession` instead of manual iteration over sessions. If you need a single session see docs for `frontendSession`")
@get:ApiStatus.Internal
val Application.frontendSessions: List<ClientAppSession>
  get() = listFrontendAppSessions(false)

/**
 * **Use carefully!**
 * Calls action for each non-disposed session, logging any failure
 */
fun Application.forEachFrontendAppSession(action: (ClientAppSession) -> Unit) {
  // frontendSessions excludes disposed sessions, so actions never run on them.
  frontendSessions.forEach { frontendAppSession ->
    val sessionLogger = logger<ClientSessionsManager>()
    // Each action is isolated, so one failing session is logged and the remaining sessions are
    // still visited.
    runCatching { action(frontendAppSession) }.getOrLogException(sessionLogger)
  }
}

/**
 * **Use carefully!**
 * If there is no project in the data context or the project is the default one, returns null
 */
val DataContext.frontendProjectSession: ClientProjectSession?
  get() {
    val dataContextProject = project
    // A default project is treated like a missing one and yields null instead of being looked up.
    return if (dataContextProject != null && !dataContextProject.isDefault) {
      dataContextProject.frontendProjectSessionOrNull
    }
    else {
      null
    }
  }


/**
 * Try to obtain ClientAppSession from the dataContext. It looks:
 * 1) `project` from dataContext (from here we can obtain `frontendProjectSession`, and the appSession from there).
 * 2) If no project in dataContext, try to obtain the session from application;
 *
 * **Use carefully!**
 *
 * If there is more then one non-disposed session in app, but the project is not specified, logs an error and returns the first one
 * @see [ClientAppSession.isDisposed]
 */
val DataContext.frontendAppSession: ClientAppSession?
  get() {
    val projectSession = frontendProjectSession
    if (projectSession != null) {
      return projectSession.appSession
    }

    // Disposed sessions are included so a session can still be returned when none is live; the
    // result may then be disposed.
    val allAppSessions = application.listFrontendAppSessions(includeDisposed = true)
    val activeAppSessionCount = allAppSessions.count { it.isDisposed.not() }
    // Ambiguity is only logged, not thrown, so callers still get the first live session.
    if (activeAppSessionCount > 1) {
      logger.error("There are more then one session, but there is no project in data context: $this")
    }

    return allAppSessions.firstOrNull()
  }
