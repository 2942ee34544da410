/*
 * Wraps a group-expansion call so that a backend expand response travels with it in the coroutine
 * context. When no earlier response is passed in, it builds the request and starts it in parallel
 * with the local work. It then drops session caches that match the predicate below and runs the
 * wrapped expansion in a context carrying the response element. The started request is cancelled
 * once the expansion returns or throws.
 */
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionWithDelegate
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdclient.actions.cwm.createActionUpdateRequest
import com.jetbrains.rdclient.actions.cwm.id
import com.jetbrains.rdclient.client.protocol
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class FrontendActionUpdateInterceptorExpandActionGroupResultClosure(
  private val existingResponse: AsyncActionGroupExpandResponseElement?,
  private val updateSession: SuspendingUpdateSession,
  private val session: ClientAppSession,
  private val backendId: String,
  private val place: String,
  private val context: DataContext,
  private val uiKind: ActionUiKind,
  private val presentationFactory: PresentationFactory,
  private val original: suspend () -> List<AnAction>,
) : suspend (CoroutineScope) -> List<AnAction> {

  override suspend fun invoke(scope: CoroutineScope): List<AnAction> {
    // The expand request is only sent when no response is already available
    val asyncActionGroupExpandResponseDeferred = if (existingResponse != null) null else scope.async {
      // The request is built inside the session's read action, so the data context is read under
      // it.
      val request = updateSession.readAction { createActionUpdateRequest(backendId, place, context, uiKind, presentationFactory.id) }

      session.protocol.asyncActionsModel.expandGroup.startSuspending(request)
    }

    try {
      (updateSession as SuspendingUpdateSessionInternal).dropCaches(::isExpandableGroup)

      // Exactly one of existingResponse and the deferred is non-null, so the !! runs only when the
      // request was started above.
      val actionGroupExpandResponseElement = existingResponse ?: AsyncActionGroupExpandResponseElement(asyncActionGroupExpandResponseDeferred!!)

      return withContext(actionGroupExpandResponseElement, FrontendActionUpdateInterceptorExpandActionGroupResultClosure1x2(original))
    }
    finally {
      // The request is cancelled whether the expansion returns or throws; when a response was
      // reused there is nothing to cancel.
      asyncActionGroupExpandResponseDeferred?.cancel()
    }
  }
}

/**
 * Matches groups that have a provider id or delegate to another action, plus the response key
 * itself, so cached entries under that key are dropped too.
 */
private fun isExpandableGroup(element: Any?) =
  element is ActionGroup && (ActionProvider.getId(element) != null || element is ActionWithDelegate<*>) ||
  element == AsyncActionGroupExpandResponseKey
