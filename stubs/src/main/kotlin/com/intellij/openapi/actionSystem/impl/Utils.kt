// Stand-in for the IDE platform's action utilities: the stand-in's data contexts hold their data already, and a group
// expands to the children that their own update shows, through the action updater (ActionUpdater).
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import kotlinx.coroutines.runBlocking

object Utils {
  @JvmStatic
  fun getCachedOnlyDataContext(dataContext: DataContext): DataContext = dataContext

  @JvmStatic
  fun expandActionGroup(group: ActionGroup, presentationFactory: PresentationFactory, context: DataContext, place: String,
                        uiKind: ActionUiKind): List<AnAction> =
    runBlocking { ActionUpdater(presentationFactory, context, place, uiKind).expandActionGroup(group) }

  /** The name of an update operation in the logs: the operation, the object (by [describe], else its class) and the place. */
  @JvmStatic
  fun operationName(obj: Any, operation: String?, place: String?, describe: (Any?) -> String? = { null }): String =
    "${operation ?: ""}@$place (${describe(obj) ?: obj.javaClass.name})"
}
