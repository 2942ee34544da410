package com.jetbrains.gateway.welcomeScreen

import com.intellij.idea.Main
import com.intellij.openapi.wm.impl.welcomeScreen.FlatWelcomeFrame
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Container
import java.awt.Frame
import javax.swing.AbstractButton
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JMenu
import javax.swing.JMenuItem
import javax.swing.JScrollPane
import javax.swing.SwingUtilities

/**
 * The start opens the welcome frame with a tile per registered connector and the settings pages under Configure; a tile's
 * button opens its view.
 */
class WelcomeFrameTest {
  private fun Container.all(): List<java.awt.Component> = components.flatMap { listOf(it) + ((it as? Container)?.all() ?: emptyList()) }

  @Test
  fun `the start opens the welcome frame listing the connectors and a tile opens its connector`() {
    Main.start()
    // With no arguments the dispatch gives no CLI result; the welcome frame is looked up
    // afterwards.
    assertEquals(null, Main.dispatch(emptyList()))
    // Exactly one visible welcome frame is expected.
    val frame = Frame.getFrames().filterIsInstance<FlatWelcomeFrame>().single { it.isVisible }
    try {
      val connectors = GatewayConnector.getConnectors()
      assertTrue(connectors.isNotEmpty())
      lateinit var labels: List<String>
      // Read on the UI thread; labels without text are dropped.
      SwingUtilities.invokeAndWait { labels = frame.contentPane.all().filterIsInstance<JLabel>().mapNotNull { it.text } }
      for (connector in connectors) assertTrue(connector.title in labels, "${connector.title} in $labels")
      lateinit var pages: List<String>
      SwingUtilities.invokeAndWait {
        // The second menu is Configure. It is selected while its items are read, then deselected
        // to leave the frame as found.
        val configure = frame.jMenuBar.getMenu(1).apply { isSelected = true }
        // The last entry of Configure is the submenu of settings pages.
        pages = (configure.menuComponents.last() as JMenu).menuComponents.map { (it as JMenuItem).text }
        configure.isSelected = false
      }
      // The order is checked too: trusted hosts first, then SSH configurations.
      assertEquals(listOf(GatewayBundle.message("configurable.name.trusted.hosts"), "SSH Configurations"), pages)

      val screen = frame.screen as TabbedWelcomeScreen
      val connector = connectors.first()
      SwingUtilities.invokeAndWait {
        frame.contentPane.all().filterIsInstance<AbstractButton>().first { it.text == connector.actionText }.doClick()
      }
      lateinit var after: List<java.awt.Component>
      SwingUtilities.invokeAndWait { after = frame.contentPane.all() }
      // The connector's own view replaces the tiles, and the tab list is hidden while it shows.
      assertFalse(after.filterIsInstance<JLabel>().any { it.text == connector.title })
      // The first list in the screen is taken as the tab list.
      val tabList = screen.all().filterIsInstance<JList<*>>().first()
      assertFalse(SwingUtilities.getAncestorOfClass(JScrollPane::class.java, tabList).isVisible)
    }
    finally {
      SwingUtilities.invokeAndWait { frame.dispose() }
    }
  }
}
