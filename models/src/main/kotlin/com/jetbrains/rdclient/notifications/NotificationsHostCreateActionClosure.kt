package com.jetbrains.rdclient.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.ide.model.notifications.NotificationHyperlink

/** A backend notification's hyperlink as an action of the notification: clicking it tells the backend the link's id. */
internal class NotificationsHostCreateActionClosure(
  private val link: NotificationHyperlink,
  private val host: NotificationsHost,
  text: String,
) : NotificationAction(text) {
  override fun actionPerformed(e: AnActionEvent, notification: Notification) {
    // Only the link's id goes to the backend, which runs the link; the notification isn't expired
    // here.
    host.model.executeHyperlink.fire(link.id)
  }
}
