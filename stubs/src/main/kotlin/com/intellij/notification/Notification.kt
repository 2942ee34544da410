// Stand-in for the IDE platform's Notification: notify() publishes it on the application message bus
// (Notifications.TOPIC), where the notification area stand-in and tests see it.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

open class Notification(val groupId: String, title: String, content: String, val type: NotificationType) {
  var title: String = title
    private set
  var content: String = content
    private set
  val actions: MutableList<AnAction> = mutableListOf()
  var isExpired: Boolean = false
    private set
  var listener: NotificationListener? = null
    private set
  private val whenExpired = mutableListOf<Runnable>()

  fun setTitle(title: String): Notification = apply { this.title = title }
  fun setContent(content: String): Notification = apply { this.content = content }
  fun addAction(action: AnAction): Notification = apply { actions.add(action) }
  fun addActions(actions: Collection<AnAction>): Notification = apply { this.actions.addAll(actions) }
  var isSuggestionType: Boolean = false
    private set
  fun setSuggestionType(isSuggestion: Boolean): Notification = apply { isSuggestionType = isSuggestion }

  fun setListener(listener: NotificationListener): Notification = apply { this.listener = listener }
  fun whenExpired(action: Runnable): Notification = apply { whenExpired.add(action) }

  /**
   * [project] is ignored and the application bus is always used; the platform publishes on a given
   * project's bus.
   */
  open fun notify(project: Project?) {
    Logger.getInstance(Notification::class.java).info("Notification [$groupId] $title: $content")
    ApplicationManager.getApplication().messageBus.syncPublisher(Notifications.TOPIC).notify(this)
  }

  open fun expire() {
    if (isExpired) return
    isExpired = true
    whenExpired.forEach { it.run() }
  }
}
