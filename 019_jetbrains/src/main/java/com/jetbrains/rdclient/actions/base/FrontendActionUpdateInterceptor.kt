package com.jetbrains.rdclient.actions.base

import com.intellij.ide.ui.customization.CustomisedActionGroup
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionWithDelegate
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.actions.isEnabled
import com.jetbrains.rd.actions.isVisible
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.SeparatorModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdclient.actions.cwm.createActionUpdateRequest
import com.jetbrains.rdclient.client.getFrontendAppSession
import com.jetbrains.rdclient.client.getProtocol
import kotlin.coroutines.coroutineContext

private val LOG = Logger.getInstance(FrontendActionUpdateInterceptor::class.java)

private val BACKEND_CHILDREN = Key.create<List<GroupIdAndChildrenModel>>("BACKEND_CHILDREN")

private val AsyncActionGroupExpandResponseKey = Key.create<AsyncActionGroupExpandResponse>("AsyncActionGroupExpandResponseKey")

/**
 * Throws ClassCastException when the event's update session is not a SuspendingUpdateSession.
 */
private val AnActionEvent.suspendingSession: SuspendingUpdateSession
  get() = updateSession as SuspendingUpdateSession

/**
 * Backend wins when it is enabled and visible but the frontend is not both, or when only the
 * backend is visible.
 */
private fun isBackendPresentationPreferred(frontend: Presentation, backend: PresentationModel): Boolean =
  (!frontend.isEnabledAndVisible && backend.isEnabled && backend.isVisible) ||
  (!frontend.isVisible && backend.isVisible)

/**
 * Wrappers resolve to the action they wrap, so both sides get the same key. Separators key by text
 * as "<text>", or "<>" with no text.
 */
private fun getIdForMerge(action: AnAction): String {
  return when (action) {
    is CustomisedActionGroup -> getIdForMerge(action.getDelegate())
    is MergingGroup -> getIdForMerge(action.remote)
    is Separator -> action.text?.takeIf { it.isNotEmpty() }?.let { "<$it>" } ?: "<>"
    else -> getIdForMerge0(action)
  }
}

/**
 * Actions without a provider id get "#<hashCode>", which is unique to the instance only as far as
 * hash codes differ.
 */
private fun getIdForMerge0(action: AnAction) = ActionProvider.getId(action) ?: "#<${action.hashCode()}>"

private suspend fun expandResponse(event: AnActionEvent, backendActionId: String): AsyncActionGroupExpandResponse? {
  // For GoToAction, one action's presentation is requested straight over the protocol. Null comes
  // back when there is no session, protocol or presentation.
  if (event.place == "GoToAction") {
    val frontendAppSession = getFrontendAppSession(event.dataContext)
    val call = frontendAppSession?.getProtocol()?.asyncActionsModel?.update ?: return null
    val request = event.suspendingSession.readAction {
      createActionUpdateRequest(backendActionId, event.place, event.dataContext, event.uiKind, null)
    }
    val presentation = call.startSuspending(request) ?: return null
    // The other two lists stay empty, so only this action's presentation is carried.
    return AsyncActionGroupExpandResponse(listOf(ActionIdAndPresentationModel(backendActionId, presentation)), emptyList(), emptyList())
  }
  // Other places must supply a pending response in the coroutine context, or this fails with
  // AssertionError.
  val element = coroutineContext[AsyncActionGroupExpandResponseElement]
                ?: throw AssertionError("AsyncActionGroupExpandResponseElement not set")
  return element.value.await()
}

/**
 * Delegating groups and calls without a context skip the cache. Otherwise each group's children
 * are computed once per context, empty lists included.
 */
private suspend fun childrenCached(group: ActionGroup, interceptorContext: InterceptorContextElement?, original: suspend () -> List<AnAction>): List<AnAction> {
  if (group is ActionWithDelegate<*>) return original()
  val childrenCache = interceptorContext?.childrenCache ?: return original()

  return childrenCache[group] ?: original().also { childrenCache[group] = it }
}

private fun logGroupOperationResult(operation: String, group: Any, place: String, groupId: String?,
                                    vararg pairs: Pair<String, Any?>) {
  val merged = if (group is MergingGroup) "merged " else ""
  val suspendOrEdt = Utils.operationName(group, operation, place) { (it as? AnAction)?.let { action -> ActionProvider.getId(action) } }

  val logHeader = "($operation, $merged$groupId)"
  LOG.debug("$logHeader: $suspendOrEdt\n  ${
    pairs.joinToString("\n  ") { pair ->
      val description = pair.second?.let { obj ->
        when (obj) {
          is Array<*> -> "[" + obj.joinToString(", ") { describeObject(it) } + "]"
          is Collection<*> -> "[" + obj.joinToString(", ") { describeObject(it) } + "]"
          is GroupIdAndChildrenModel -> "[" + obj.children.joinToString(", ") { registration ->
            (registration as? ActionModelWithId)?.actionId
            ?: (registration as? SeparatorModel)?.let { "Separator <${it.text ?: ""}>" }
            ?: registration.javaClass.simpleName
          } + "]"
          is String -> obj
          else -> "unknown: ${obj.javaClass}"
        }
      }
      "$logHeader ${pair.first}: $description"
    }
  }")
}

/**
 * A registered id is used when present. Wrappers prefix their class name to their delegate's
 * description. Strings pass through and null gives "null".
 */
private fun describeObject(obj: Any?): String {
  val immediateId = (obj as? AnAction)?.let { ActionProvider.getId(it) }
  if (immediateId != null) return immediateId
  return if (obj is ActionWithDelegate<*>) {
    "${obj.javaClass.simpleName}/${describeObject(obj.delegate)}"
  } else {
    (obj as? AnAction)?.let { "${it.javaClass.simpleName} ${getIdForMerge(it)}" } ?: (obj as? String) ?: obj?.javaClass?.simpleName ?: "null"
  }
}
