/*
 * Routes the IDE's action updates through the backend for actions and groups that have a backend
 * id. expandActionGroup wraps each expansion in an InterceptorContextElement, which holds the
 * children cache, and an AsyncActionGroupExpandResponseElement, which holds the backend's answer.
 * The nested updateAction and getGroupChildren calls read that answer through response() and
 * expandResponse. Children from the two sides are matched by the key from getIdForMerge. At the
 * GoToAction place the shared answer is bypassed, and each action makes its own update call.
 */
package com.jetbrains.rdclient.actions.base

import com.intellij.ide.ui.customization.CustomisedActionGroup
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionWithDelegate
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.impl.ActionUpdaterInterceptor
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.actions.applyPresentationModel
import com.jetbrains.rd.actions.isEnabled
import com.jetbrains.rd.actions.isVisible
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.SeparatorModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdclient.actions.cwm.FrontendActionsRegistrationHost
import com.jetbrains.rdclient.actions.cwm.createActionUpdateRequest
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.client.protocol
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

private val LOG = Logger.getInstance(FrontendActionUpdateInterceptor::class.java)

private val BACKEND_CHILDREN = Key.create<List<GroupIdAndChildrenModel>>("BACKEND_CHILDREN")

/**
 * Key for the backend answer in the update session's shared data, so that the updates of one
 * session reuse one answer rather than each awaiting it separately.
 */
internal val AsyncActionGroupExpandResponseKey = Key.create<AsyncActionGroupExpandResponse>("AsyncActionGroupExpandResponseKey")

/**
 * The cast throws ClassCastException when the event's session is not a SuspendingUpdateSession.
 */
private val AnActionEvent.suspendingSession: SuspendingUpdateSession
  get() = updateSession as SuspendingUpdateSession

/**
 * The backend's presentation wins when the frontend is hidden or disabled while the backend is
 * enabled and visible, or when only the backend is visible. For example, if the frontend is
 * visible but disabled and the backend is enabled, this returns true; if the frontend is enabled
 * and visible, it always returns false.
 */
private fun isBackendPresentationPreferred(frontend: Presentation, backend: PresentationModel): Boolean =
  (!frontend.isEnabledAndVisible && backend.isEnabled && backend.isVisible) ||
  (!frontend.isVisible && backend.isVisible)

/**
 * Gives both sides the same key for the same child: wrappers use the key of what they wrap, and
 * separators use their text, so a separator with text "Edit" becomes "<Edit>" and one without text
 * becomes "<>".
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
 * An action with no registered id is keyed by its hash code, for example "#<12345>".
 */
private fun getIdForMerge0(action: AnAction) = ActionProvider.getId(action) ?: "#<${action.hashCode()}>"

/**
 * Returns null when there is no session, no protocol call or no presentation. At GoToAction the
 * single presentation is wrapped as a response with empty children lists.
 */
private suspend fun expandResponse(event: AnActionEvent, backendActionId: String): AsyncActionGroupExpandResponse? {
  if (event.place == "GoToAction") {
    val frontendAppSession = event.dataContext.frontendAppSession
    val call = frontendAppSession?.protocol?.asyncActionsModel?.update ?: return null
    // The request reads the data context, so it is built inside the session's read action.
    val request = event.suspendingSession.readAction {
      createActionUpdateRequest(backendActionId, event.place, event.dataContext, event.uiKind, null)
    }
    val presentation = call.startSuspending(request) ?: return null
    return AsyncActionGroupExpandResponse(listOf(ActionIdAndPresentationModel(backendActionId, presentation)), emptyList(), emptyList())
  }
  // Any other place needs the element that expandActionGroup puts in the coroutine context;
  // without it, this throws, and with it, the call suspends until the deferred completes.
  val element = coroutineContext[AsyncActionGroupExpandResponseElement]
                ?: throw AssertionError("AsyncActionGroupExpandResponseElement not set")
  return element.value.await()
}

/**
 * Delegating wrappers and calls with no interceptor context always recompute. Otherwise the first
 * result for a group object, even an empty list, is reused for the rest of the expansion.
 */
private suspend fun childrenCached(group: ActionGroup, interceptorContext: InterceptorContextElement?, original: suspend () -> List<AnAction>): List<AnAction> {
  if (group is ActionWithDelegate<*>) return original()
  val childrenCache = interceptorContext?.childrenCache ?: return original()

  return childrenCache[group] ?: original().also { childrenCache[group] = it }
}

/**
 * Writes one debug line per pair. Arrays and collections are described element by element, a
 * GroupIdAndChildrenModel as its children's ids or "Separator <text>", and a string as it is.
 */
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
 * Prefers the registered id. A delegating wrapper without an id becomes "WrapperClass/" plus the
 * description of its delegate, another action becomes its class name and merge key, and null
 * becomes "null".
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

/**
 * Takes part in the updates of backend actions. A group's expansion asks the backend once (the expand request of the
 * group's id) and its nested updates share that answer: a backend action or group shows the backend's presentation
 * where it is preferred to the frontend's, and a group's children are the frontend's with the backend's children of
 * the group's id added (a group on both sides becomes a [MergingGroup]).
 */
class FrontendActionUpdateInterceptor : ActionUpdaterInterceptor {
  /**
   * Only actions with the backend trait and a backend id are handled here; the rest keep the
   * original update.
   */
  override suspend fun updateAction(action: AnAction, event: AnActionEvent, original: suspend () -> Boolean): Boolean {
    if (action !is BackendActionTrait) return original()
    val backendActionId = backendId(action) ?: return original()
    val presentation = event.presentation
    // The frontend's action, if any, updates first; an action of the backend alone shows only as the backend says.
    val frontendAction = (action as? IBackendDelegatingActionOverride)?.frontendAction
    if (frontendAction != null) frontendAction.update(event) else presentation.isEnabledAndVisible = false

    // Picks the presentation whose id matches this action out of the expansion's answer.
    val backend = response(event, backendActionId)?.presentations?.firstOrNull { it.id == backendActionId }?.presentation
    if (backend != null && isBackendPresentationPreferred(presentation, backend)) {
      applyPresentationModel(event.project, presentation, backend)
    }
    // Runs whenever the backend sent a presentation, even when the frontend's presentation was
    // kept.
    if (backend != null) BackendCustomComponentAction.initIfNeeded(backendActionId, presentation, backend)
    // The returned value is the final visibility, after any backend presentation was applied.
    return presentation.isVisible
  }

  /**
   * Falls back to the original children when the group has no id or the backend listed no children
   * for it. A BackendActionGroup contributes no frontend children, so only the backend's list is
   * merged.
   */
  override suspend fun getGroupChildren(group: ActionGroup, event: AnActionEvent, original: suspend () -> List<AnAction>): List<AnAction> =
    childrenCached(group, coroutineContext[InterceptorContextElement]) {
      val groupId = backendId(group)
      val backendChildren = groupId?.let { id -> response(event, id)?.children?.firstOrNull { it.id == id } }
      if (groupId == null || backendChildren == null) original()
      else mergeChildren(group, event.place, groupId, if (group is BackendActionGroup) emptyList() else original(), backendChildren)
    }

  /**
   * A nested expansion reuses the outer InterceptorContextElement, so its children cache is
   * shared; a group without a backend id is keyed by its merge key.
   */
  override suspend fun expandActionGroup(group: ActionGroup, presentationFactory: PresentationFactory, context: DataContext, place: String,
                                         uiKind: ActionUiKind, updateSession: SuspendingUpdateSession,
                                         original: suspend () -> List<AnAction>): List<AnAction> {
    val session = context.frontendAppSession
    val backendId = backendId(group) ?: getIdForMerge(group)
    return withContext(coroutineContext[InterceptorContextElement] ?: InterceptorContextElement()) {
      // Without a session the backend has no answer for the nested updates.
      if (session == null) withContext(AsyncActionGroupExpandResponseElement(CompletableDeferred(null))) { original() }
      else coroutineScope(FrontendActionUpdateInterceptorExpandActionGroupResultClosure(
        coroutineContext[AsyncActionGroupExpandResponseElement], updateSession, session, backendId, place, context, uiKind,
        presentationFactory, original))
    }.also { logGroupOperationResult("expandActionGroup", group, place, backendId, "result" to it) }
  }

  /** The answer the backend gives to this expansion (for GoToAction: to the update of the one action). */
  private suspend fun response(event: AnActionEvent, backendId: String): AsyncActionGroupExpandResponse? =
    if (event.place == "GoToAction") expandResponse(event, backendId)
    else event.suspendingSession.sharedData(AsyncActionGroupExpandResponseKey) { expandResponse(event, backendId) }

  /**
   * A MergingGroup reports the id of its remote side; other actions fall back to their registered
   * id.
   */
  private fun backendId(action: AnAction): String? = when (action) {
    is BackendAction -> action.backendActionId
    is BackendActionGroup -> action.backendActionId
    is MergingGroup -> backendId(action.remote)
    else -> ActionProvider.getId(action)
  }

  /** The frontend's children merged with the backend's by the registration host (by [getIdForMerge]). */
  private fun mergeChildren(group: ActionGroup, place: String, groupId: String, frontend: List<AnAction>,
                            backend: GroupIdAndChildrenModel): List<AnAction> {
    val result = FrontendActionsRegistrationHost.instance.mergeChildren(group, frontend, null, backend, null, ::getIdForMerge, ::MergingGroup)
    // The frontend list, the backend model and the merged result are logged together under the
    // group's id.
    logGroupOperationResult("getChildren", group, place, groupId, "frontend" to frontend, "backend" to backend, "result" to result)
    return result
  }
}
