package com.jetbrains.gateway

import com.intellij.ide.util.PropertiesComponent
import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.openapi.wm.impl.welcomeScreen.FlatWelcomeFrame
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.awt.Frame
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JMenuItem
import javax.swing.SwingUtilities

/** Registration of the launcher as the handler of jetbrains-gateway:// links (HOME is target/test-home). */
class ProtocolRegistrationTest {
  private val desktopFile = Path.of(System.getProperty("user.home"), ".local/share/applications/jetbrains-gateway.desktop")

  @BeforeEach
  fun start() {
    Main.start()
    // HOME is shared by all tests, so each one starts without the desktop file.
    Files.deleteIfExists(desktopFile)
  }

  @AfterEach
  fun reset() {
    TestDialogManager.setTestDialog(null)
  }

  /**
   * Asks xdg-mime which desktop file handles the scheme; trim() drops the trailing newline.
   */
  private fun xdgDefault(): String =
    ProcessBuilder("xdg-mime", "query", "default", "x-scheme-handler/jetbrains-gateway").start().inputReader().readText().trim()

  @Test
  fun `install writes the desktop file and registers it through xdg-mime`() {
    assertEquals(0, Main.dispatch(listOf("install"))!!.returnCode)

    val text = Files.readString(desktopFile)
    assertTrue(text.startsWith("[Desktop Entry]\n"), text)
    assertTrue(text.contains("Exec=\"${PathManager.getBinPath()}/gateway.sh\" %u"), text)
    assertTrue(text.contains("MimeType=x-scheme-handler/jetbrains-gateway;"), text)
    assertEquals("jetbrains-gateway.desktop", xdgDefault())

    // On Linux uninstall leaves the registration as it is.
    assertEquals(0, Main.dispatch(listOf("uninstall"))!!.returnCode)
    // Only the file is checked; the xdg-mime default is not looked at after uninstall.
    assertTrue(Files.exists(desktopFile))
  }

  @Test
  fun `install keeps the other entries of an existing desktop file and sets its own`() {
    Files.createDirectories(desktopFile.parent)
    // The comment and Terminal=true have to go, and the Icon line has to stay.
    Files.writeString(desktopFile, "[Desktop Entry]\n# made by hand\nTerminal=true\nIcon=/opt/icon.png\n")

    Main.dispatch(listOf("install"))

    val lines = Files.readAllLines(desktopFile)
    assertTrue("Icon=/opt/icon.png" in lines, lines.toString())
    assertTrue("Terminal=false" in lines, lines.toString())
    assertFalse(lines.any { it.startsWith("#") || it == "Terminal=true" }, lines.toString())
  }

  @Test
  fun `the initializer registers the handler on the first run of a build only`() {
    // The initializer already ran at start; removing gateway.last.run makes the next construction
    // a first run of this build.
    assertNotNull(ApplicationManager.getApplication().getServiceIfCreated(GatewayInitializer::class.java))
    PropertiesComponent.getInstance().unsetValue("gateway.last.run")

    GatewayInitializer()
    assertTrue(Files.exists(desktopFile))
    assertEquals(ApplicationInfo.getInstance().build.asString(), PropertiesComponent.getInstance().getValue("gateway.last.run"))

    Files.delete(desktopFile)
    // gateway.last.run now holds the current build, so this second run writes nothing.
    GatewayInitializer()
    assertFalse(Files.exists(desktopFile))
  }

  @Test
  fun `the welcome frame's restore action registers the handler again only when confirmed`() {
    Main.dispatch(emptyList())
    val frame = Frame.getFrames().filterIsInstance<FlatWelcomeFrame>().single { it.isVisible }
    lateinit var restore: JMenuItem
    SwingUtilities.invokeAndWait {
      val configure = (0 until frame.jMenuBar.menuCount).map { frame.jMenuBar.getMenu(it) }.single { it.text == "Configure" }
      // Selecting the menu is what creates its items; it is deselected again once the item is
      // taken.
      configure.isSelected = true // fills the menu
      restore = configure.menuComponents.filterIsInstance<JMenuItem>().single { it.text == GatewayBundle.message("restore.protocol.handler.action.name") }
      configure.isSelected = false
    }
    try {
      // NO first: a declined restore must not write the file.
      TestDialogManager.setTestDialog(TestDialog.NO)
      SwingUtilities.invokeAndWait { restore.doClick() }
      assertFalse(Files.exists(desktopFile))

      TestDialogManager.setTestDialog(TestDialog.OK)
      SwingUtilities.invokeAndWait { restore.doClick() }
      assertTrue(Files.exists(desktopFile))
    }
    finally {
      // The frame is disposed, so later tests find exactly one visible welcome frame with
      // single().
      SwingUtilities.invokeAndWait { frame.dispose() }
    }
  }
}
