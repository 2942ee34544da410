package com.jetbrains.rdclient.notifications

import com.intellij.ide.plugins.PluginLoader
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.jetbrains.ide.model.notifications.NotificationHyperlink
import com.jetbrains.ide.model.notifications.NotificationModel
import com.jetbrains.ide.model.notifications.NotificationsModel
import com.jetbrains.ide.model.notifications.RdNotificationEntryType
import com.jetbrains.ide.model.notifications.notificationsModel
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.protocol.ProtocolExtListenerManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class NotificationsHostTest {
  private val lifetime = LifetimeDefinition()
  private val shown = mutableListOf<Notification>()

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  /** The backend's side of the notifications model, over a frontend whose plugin.xml listeners make its host. */
  private fun backend(): NotificationsModel {
    val app = ApplicationImpl()
    // Each call sets up a new application with its plugins loaded, so the plugin.xml listeners are
    // registered.
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    // Subscribes before any protocol exists, so no notification is missed.
    app.messageBus.connect().subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) { shown += notification }
    })
    val (frontendWire, backendWire) = DirectWire.pair()
    val frontend = Protocol("frontend", Serializers(), Identities(IdKind.Client), EdtScheduler, frontendWire, lifetime)
    // The backend runs synchronously, so it fires at once. The frontend takes messages on the
    // event thread, which is why delivered() is needed.
    val backend = Protocol("backend", Serializers(), Identities(IdKind.Server), SynchronousScheduler, backendWire, lifetime)
    // Reading frontend.notificationsModel on the event thread creates the extension, and that lets
    // the listeners create the host.
    SwingUtilities.invokeAndWait {
      ProtocolExtListenerManager(lifetime, ClientAppSessionImpl("frontend", ClientType.FRONTEND), frontend, "Frontend")
      frontend.notificationsModel
    }
    return backend.notificationsModel
  }

  private fun entry(title: String, message: String, showPopup: Boolean = true, id: Int? = null,
                    links: List<NotificationHyperlink> = emptyList()) =
    NotificationModel(null, title, message, showPopup, RdNotificationEntryType.ERROR, links, id)

  /** Lets the frontend's event thread take what the backend sent. */
  private fun delivered() = SwingUtilities.invokeAndWait {}

  @Test
  fun `a notification the backend sends shows as an IDE notification whose link action tells the backend`() {
    val model = backend()
    val clicked = mutableListOf<String>()
    model.executeHyperlink.advise(lifetime) { clicked += it }

    model.notification.fire(entry("Build failed", "3 errors", links = listOf(NotificationHyperlink("Show errors", "show-errors"))))
    delivered()

    val notification = shown.single()
    // Notifications with a popup go to this group.
    assertEquals("Rider", notification.groupId)
    assertEquals("Build failed" to "3 errors", notification.title to notification.content)
    assertEquals(NotificationType.ERROR, notification.type)
    val action = notification.actions.single() as NotificationAction
    assertEquals("Show errors", action.templatePresentation.text)
    // The action runs on the event thread and must send the link's id to the backend.
    SwingUtilities.invokeAndWait { action.actionPerformed(AnActionEvent.createFromDataContext("test", null, DataContext.EMPTY_CONTEXT), notification) }
    assertEquals(listOf("show-errors"), clicked)
  }

  @Test
  fun `a blank notification is dropped and one without popup goes to the silent group`() {
    val model = backend()

    // The title is blank and the message empty, so this notification is dropped and only the next
    // one shows.
    model.notification.fire(entry(" ", ""))
    model.notification.fire(entry("Indexing", "done", showPopup = false))
    delivered()

    assertEquals(listOf(NotificationsHost.groupNameWithoutPopup), shown.map { it.groupId })
  }

  @Test
  fun `a notification with an id expires when the backend says so, and its expiry on the frontend reaches the backend once`() {
    val model = backend()
    model.notification.fire(entry("Sync", "running", id = 7))
    model.notification.fire(entry("Sync", "waiting", id = 8))
    delivered()
    // Destructuring fails unless at least two notifications were shown.
    val (first, second) = shown

    // Expiring id 7 must expire only the first notification.
    model.notificationExpired.fire(7)
    delivered()
    assertTrue(first.isExpired)

    val expired = mutableListOf<Int>()
    // The subscription starts after the backend's own expiry, so only expiries from the frontend
    // are counted here.
    model.notificationExpired.advise(lifetime) { expired += it }
    SwingUtilities.invokeAndWait { second.expire() }
    // Exactly one 8 is expected, meaning the frontend reports an expiry once.
    assertEquals(listOf(8), expired)
  }
}
