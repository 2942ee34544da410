package com.jetbrains.rdclient.dumbMode

import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.model.RdDumbModeNotification
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.model.RdToggleDumbMode
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import javax.swing.SwingUtilities

class FrontendDumbModeTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    // The session is created on the event thread, so it is also torn down there, and the next test
    // waits until that is done.
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  /**
   * Polls every 10 ms for up to 5 s, then checks once more, so a condition still false at the
   * deadline fails the test.
   */
  private fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    assertTrue(condition())
  }

  @Test
  fun `the backend's dumb mode turns the project's on and off, and its dumb-mode notification shows`() {
    lateinit var protocol: Protocol
    onEdt { protocol = FrontendDocumentHostTest.frontendSession(lifetime).second }
    val shown = mutableListOf<Notification>()
    ApplicationManager.getApplication().messageBus.connect().subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) { shown += notification }
    })
    val project = runBlocking { ProjectManager.getInstance().openProject(Files.createTempDirectory("dumb")) }
    // Each patch carries exactly one item, and its other lists are empty.
    fun send(item: RdPatchItem) = onEdt {
      protocol.documentsOperationModel.requestResponseModel.backendPatches.fire(RdPatchWithMetadata(RdPatch(emptyList(), listOf(item), emptyList(), emptyList())))
    }

    send(RdToggleDumbMode(project.getRdProjectId(), true))
    // The toggle takes effect asynchronously, so this polls instead of asserting right away.
    waitUntil { DumbService.isDumb(project) }
    send(RdDumbModeNotification(project.getRdProjectId(), "GotoDeclaration", "Not available while indexing"))
    // This is checked without waiting, so the notification must already be published by the time
    // the patch has been handled.
    assertEquals(listOf("Not available while indexing"), shown.map { it.content })

    send(RdToggleDumbMode(project.getRdProjectId(), false))
    waitUntil { !DumbService.isDumb(project) }
  }
}
