// Stand-in for the IDE platform's action updater: expands a group in one update session, each action's update, each
// group's children and the expansion itself going through the registered ActionUpdaterInterceptors in turn.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.util.Key
import java.util.concurrent.ConcurrentHashMap

internal class ActionUpdater(private val presentationFactory: PresentationFactory, private val context: DataContext,
                             private val place: String, private val uiKind: ActionUiKind) : SuspendingUpdateSessionInternal {
  private val interceptors = ActionUpdaterInterceptor.EP_NAME.extensionList
  private val caches = ConcurrentHashMap<Any, Any>()

  /**
   * Runs [block] at once without taking the read lock; the platform's session runs it inside a
   * read action.
   */
  override suspend fun <T> readAction(block: () -> T): T = block()

  @Suppress("UNCHECKED_CAST")
  override suspend fun <T : Any> sharedData(key: Key<T>, provider: suspend () -> T?): T? =
    caches[key] as T? ?: provider()?.also { caches[key] = it }

  override fun dropCaches(predicate: (Any?) -> Boolean) {
    caches.keys.removeIf { predicate(it) }
  }

  /** The children of [group] that show after their update. */
  suspend fun expandActionGroup(group: ActionGroup): List<AnAction> =
    interceptors.fold(suspend { children(group).filter { update(it) } }) { next, interceptor ->
      suspend { interceptor.expandActionGroup(group, presentationFactory, context, place, uiKind, this@ActionUpdater, next) }
    }()

  private fun event(action: AnAction) =
    AnActionEvent(null, context, place, presentationFactory.getPresentation(action), null, 0).also { it.updateSession = this }

  @Suppress("UNCHECKED_CAST")
  private suspend fun children(group: ActionGroup): List<AnAction> = caches[group] as List<AnAction>? ?: run {
    val event = event(group)
    interceptors.fold(suspend { group.getChildren(event).toList() }) { next, interceptor ->
      suspend { interceptor.getGroupChildren(group, event, next) }
    }().also { caches[group] = it }
  }

  private suspend fun update(action: AnAction): Boolean {
    val event = event(action)
    return interceptors.fold(suspend { action.update(event); event.presentation.isVisible }) { next, interceptor ->
      suspend { interceptor.updateAction(action, event, next) }
    }()
  }
}
