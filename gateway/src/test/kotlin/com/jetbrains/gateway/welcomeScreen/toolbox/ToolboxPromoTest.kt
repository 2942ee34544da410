package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.ide.AppLifecycleListener
import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.awt.Container
import javax.swing.SwingUtilities

/** The app manager promotion of the welcome screen, on this (Linux) machine. */
class ToolboxPromoTest {
  @Test
  fun `the app manager status is looked up when the welcome screen shows, and its link hides where it is unsupported`() {
    Main.start()
    // The status lookup is started by this event, so it is published by hand.
    ApplicationManager.getApplication().messageBus.syncPublisher(AppLifecycleListener.TOPIC).welcomeScreenDisplayed()
    val status = runBlocking {
      // Waits at most 10 s for the first computed status; withTimeout throws on expiry.
      withTimeout(10_000) { ToolboxStatusService.getInstance().toolboxStatus.first { it != ToolboxStatus.NotYetComputed } }
    }
    // The installed version cannot be told on Linux yet (the discovery's own requirement).
    assertEquals(ToolboxStatus.Unsupported, status)

    val scope = CoroutineScope(Dispatchers.Default)
    try {
      var panel: ToolboxPromoPanel? = null
      SwingUtilities.invokeAndWait { panel = ToolboxPromoPanel(scope) }
      // Gives the panel's coroutine time to apply the status, then flushes the UI events it
      // queued.
      Thread.sleep(200)
      SwingUtilities.invokeAndWait {}
      // Walks the tree level by level; an empty level ends the sequence.
      val link = generateSequence(listOf<java.awt.Component>(panel!!)) { level -> level.flatMap { (it as? Container)?.components?.toList() ?: emptyList() }.ifEmpty { null } }
        .flatten().filterIsInstance<ToolboxDynamicActionLink>().single()
      assertFalse(link.isVisible)
      assertFalse(link.isEnabled)
    }
    finally {
      // Stops the panel's coroutines, whatever the assertions gave.
      scope.cancel()
    }
  }
}
