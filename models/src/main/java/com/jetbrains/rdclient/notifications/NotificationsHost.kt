/*
 * Turns notifications pushed through a protocol model into IDE notifications and keeps their
 * expiry in sync in both directions. Listener creates one host per model extension, and each host
 * subscribes to the model's notification and notificationExpired signals. A shown notification
 * with an id is stored in idToNotification. An expiry from either side expires the local
 * notification, fires the model signal and drops the entry, and a reentrancy guard keeps the fired
 * signal from looping back. Registered consumers see each notification before it is shown.
 */
package com.jetbrains.rdclient.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationDisplayType
import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.ide.model.notifications.NotificationHyperlink
import com.jetbrains.ide.model.notifications.NotificationModel
import com.jetbrains.ide.model.notifications.NotificationsModel
import com.jetbrains.ide.model.notifications.RdNotificationEntryType
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rd.protocol.RootExtListener
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.NotificationLinkHandler
import com.jetbrains.rdclient.util.ReentrancyGuard
import javax.swing.event.HyperlinkEvent

internal class NotificationsHost(
  lifetime: Lifetime,
  @Suppress("MemberVisibilityCanBePrivate") internal val model: NotificationsModel,
  private val appSession: ClientAppSession
) {
  /**
   * Holds only entries whose id was non-null. Each entry is removed when it expires, from either
   * side.
   */
  private val idToNotification = HashMap<Int, Notification>()
  private val reentrancyGuard = ReentrancyGuard()

  init {
    // Both subscriptions end with the lifetime passed in. An expiry for an unknown or already
    // removed id does nothing.
    model.notification.advise(lifetime, ::showNotification)
    model.notificationExpired.advise(lifetime) { id ->
      idToNotification[id]?.let { expireGuarded(it, id) }
    }
  }

  /**
   * Falls back to the first project session when the entry's project has no session. If there are
   * no project sessions at all, this returns null, and notify then receives null.
   */
  private fun findProject(entry: NotificationModel): Project? =
    appSession.getProjectSession(entry.projectId)?.project ?: appSession.projectSessions.firstOrNull()?.project

  private fun showNotification(entry: NotificationModel) {
    ThreadingAssertions.assertEventDispatchThread()
    // An entry whose title and message are both blank is dropped without any notice.
    if (!(entry.title.isBlank() && entry.message.isBlank())) {
      val type = convert(entry.type)
      // Popup entries go to the "Rider" group. All other entries go to the group declared below,
      // whose display type is NONE.
      val notification = Notification(if (entry.showPopup) "Rider" else groupNameWithoutPopup, entry.title, entry.message, type)

      // A listener is attached only when the raw message text contains an anchor tag. Handlers are
      // tried in extension order until one reports that it handled the link.
      if (entry.message.contains("<a href=")) {
        notification.setListener { notification: Notification, hyperlinkEvent: HyperlinkEvent ->
          if (hyperlinkEvent.eventType == HyperlinkEvent.EventType.ACTIVATED) {
            // A link activation is ignored when no project can be found.
            val project = findProject(entry) ?: return@setListener
            for (handler in NotificationLinkHandler.EP_NAME.extensionList) {
              if (handler.handleNotificationLink(project, hyperlinkEvent.description, hyperlinkEvent)) {
                break
              }
            }
          }
        }
      }

      val actions = entry.hyperlinks.map(::createAction)
      notification.addActions(actions)

      // The entry is registered before notify so that a later UI expiry, reported through
      // whenExpired, can remove it and tell the model.
      entry.id?.let {
        idToNotification[it] = notification
        notification.whenExpired { expireGuarded(notification, it) }
      }

      // Each consumer runs inside runCatching, so a consumer that throws is logged and does not
      // stop the other consumers or the notify call.
      consumers.forEach { consumer -> runCatching { consumer(notification) }.getOrLogException(logger) }
      notification.notify(findProject(entry))
    }
  }

  // Expiring fires notificationExpired, whose handler would otherwise re-enter here.
  private fun expireGuarded(notification: Notification, id: Int) {
    reentrancyGuard.executeWithDefaultValueOnReentrancy(Unit) {
      expireAndRemove(notification, id)
    }
  }

  /**
   * Expires the notification first, then tells the model, then removes the mapping. It returns the
   * removed notification, or null if the id was already gone.
   */
  private fun expireAndRemove(notification: Notification, id: Int): Notification? {
    notification.expire()
    model.notificationExpired.fire(id)
    return idToNotification.remove(id)
  }

  companion object {
    const val groupNameWithoutPopup = "FromBackendWithoutPopup"
    val group = NotificationGroup(groupNameWithoutPopup, NotificationDisplayType.NONE, true).also {
      it.setHideFromSettings(true)
    }
    private val logger = Logger.getInstance(NotificationsHost::class.java)

    fun convert(type: RdNotificationEntryType): NotificationType {
      return when(type) {
        RdNotificationEntryType.ERROR -> NotificationType.ERROR
        RdNotificationEntryType.WARN -> NotificationType.WARNING
        RdNotificationEntryType.INFO -> NotificationType.INFORMATION
      }
    }

    /**
     * Shared by all hosts because it lives in the companion. addUnique ties each consumer to its
     * lifetime. The EDT assertion keeps changes on the thread where showNotification iterates the
     * list.
     */
    private val consumers = mutableListOf<(Notification) -> Unit>()
    fun registerConsumer(lifetime: Lifetime, consumer: (Notification) -> Unit) {
      ThreadingAssertions.assertEventDispatchThread()
      consumers.addUnique(lifetime, consumer)
    }
  }

  private fun createAction(link: NotificationHyperlink): AnAction =
    NotificationsHostCreateActionClosure(link, this, link.text)

  class Listener : RootExtListener<NotificationsModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: NotificationsModel) {
      // The instance is not kept here. It stays in use through the handlers it registers on the
      // model for this lifetime.
      NotificationsHost(lifetime, model, session)
    }
  }
}
