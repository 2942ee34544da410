// Stand-in for the IDE platform's NotificationAction: an action that also gets its notification.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

abstract class NotificationAction(text: String?) : AnAction(text) {
  /** The notification this action belongs to, set when the action is run from it. */
  var notification: Notification? = null

  /**
   * Reads [notification], not the event's data as the platform does; when it is unset, this
   * throws.
   */
  override fun actionPerformed(e: AnActionEvent) {
    actionPerformed(e, notification ?: error("Not run from a notification"))
  }

  abstract fun actionPerformed(e: AnActionEvent, notification: Notification)

  companion object {
    @JvmStatic
    fun create(text: String, action: (AnActionEvent, Notification) -> Unit): NotificationAction = object : NotificationAction(text) {
      override fun actionPerformed(e: AnActionEvent, notification: Notification) = action(e, notification)
    }

    @JvmStatic
    fun createSimple(text: String, action: Runnable): NotificationAction = create(text) { _, _ -> action.run() }

    @JvmStatic
    fun createSimpleExpiring(text: String, action: Runnable): NotificationAction = create(text) { _, n -> n.expire(); action.run() }
  }
}
