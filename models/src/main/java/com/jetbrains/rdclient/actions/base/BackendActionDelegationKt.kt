/*
 * Routes frontend action events to the backend through per-session services and collects the
 * continuation a backend action may leave behind. The perform and execute-first entry points take
 * the app session from the event's data context and do nothing when it is missing. A continuation
 * is caught through a global holder set on the EDT only while a synchronous block runs, or through
 * a holder passed in a derived data context. The suspend variants then await whatever continuation
 * the block left.
 */
@file:JvmName("BackendActionDelegationKt")

package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.actions.cwm.FrontendAsyncActionHost
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import org.jetbrains.concurrency.Promise
import javax.swing.JComponent

val BACKEND_ACTION_CONTINUATION_KEY = DataKey.create<ActionContinuationHolder>("BACKEND_ACTION_CONTINUATION_KEY")

@RequiresEdt
fun backendActionPerformed(frontendActionId: String, actionEvent: AnActionEvent) {
  val appSession = actionEvent.dataContext.frontendAppSession ?: return
  FrontendActionsFacade.getInstance(appSession).backendActionPerformed(frontendActionId, actionEvent)
}

@RequiresEdt
fun executeBackendFirst(frontendActionId: String, actionEvent: AnActionEvent) {
  val appSession = actionEvent.dataContext.frontendAppSession ?: return
  FrontendActionsFacade.getInstance(appSession).executeBackendFirst(frontendActionId, actionEvent)
}

fun backendGetCustomComponentAsync(
  frontendActionId: String,
  presentation: Presentation,
  actionPlace: String,
  project: Project,
  componentLifetime: Lifetime
): Promise<JComponent>? {
  // When the patch engine is disabled this returns null and no component is built.
  if (!isPatchEngineEnabled()) return null
  val appSession = project.frontendProjectSession.appSession
  return FrontendAsyncActionHost.getInstance(appSession).getComponentAsync(frontendActionId, presentation, actionPlace, project, componentLifetime)
}

/**
 * Reads and writes must happen on the event dispatch thread; other code can only read it, because
 * the setter is private.
 */
var actionContinuationHolder: ActionContinuationHolder? = null
  get() {
    ThreadingAssertions.assertEventDispatchThread()
    return field
  }
  private set(value) {
    // Installing a holder while another is set fails with IllegalStateException, so holders cannot
    // nest; clearing to null is always allowed.
    if (value != null) {
      check(field == null) {
        "Action continuation is already set: $field"
      }
    }
    ThreadingAssertions.assertEventDispatchThread()
    field = value
  }

internal suspend fun withAwaitActionContinuationHolder(syncBlock: () -> Unit) {
  withContinuationHolder(syncBlock)?.await()
}

fun withContinuationHolder(syncBlock: () -> Unit): ActionContinuation? {
  val holder = ActionContinuationHolder()

  try {
    actionContinuationHolder = holder
    syncBlock()
  }
  finally {
    // Clearing in finally means a throwing block does not leave the holder installed, which would
    // make the next call fail its check.
    actionContinuationHolder = null
  }
  // This is null when the block set no continuation on the holder.
  return holder.continuation
}

internal suspend fun withAwaitActionContinuationHolderOnDataContext(dataContext: DataContext, syncBlock: (DataContext) -> Unit) {
  val holder = ActionContinuationHolder()
  // Unlike withContinuationHolder, the holder travels in a data context layered over the given
  // one, so the global holder is untouched and no EDT assertion runs here.
  val dataCtx = SimpleDataContext.getSimpleContext(BACKEND_ACTION_CONTINUATION_KEY, holder, dataContext)
  syncBlock(dataCtx)
  holder.continuation?.await()
}
