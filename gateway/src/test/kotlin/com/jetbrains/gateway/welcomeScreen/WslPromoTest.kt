package com.jetbrains.gateway.welcomeScreen

import com.intellij.idea.Main
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.intellij.ui.components.AnActionLink
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.wsl.WslConnector
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container
import javax.swing.SwingUtilities

/** The WSL promotion in the WSL tab of an IDE's welcome screen (another platform prefix than the launcher's). */
class WslPromoTest {
  @AfterEach
  fun reset() {
    // System properties and advanced settings are JVM-wide, so both are reset for the next test.
    System.clearProperty("idea.platform.prefix")
    AdvancedSettings.setBoolean(WslProjectOpeningModeSettings.OPEN_PROJECTS_NATIVELY_KEY, false)
  }

  private fun links(component: Component): List<AnActionLink> =
    listOfNotNull(component as? AnActionLink) + ((component as? Container)?.components?.flatMap { links(it) } ?: emptyList())

  @Test
  fun `the WSL tab leads to the projects tab and turns on opening WSL projects directly`() {
    Main.start()
    // Set after Main.start(), so the launcher starts under its own prefix and only the tab built
    // below sees IU.
    System.setProperty("idea.platform.prefix", "IU")
    SwingUtilities.invokeAndWait {
      val screen = TabbedWelcomeScreen(listOf(GatewayWelcomeTabFactory()))
      val projects = screen.getTabs().first()
      val wsl = GatewayWelcomeTabFactory.GatewayRecentsTab(screen, WslConnector().getRecentConnections {}).getAssociatedComponent()
      // Shows the WSL tab's component as if navigated to from the projects tab.
      screen.navigateToTabAndSetMainComponent(projects, wsl)

      // The promo button puts the projects tab back and takes the WSL component off the screen.
      links(wsl).single { it.text == GatewayBundle.message("wsl.promo.button.text") }.doClick()
      assertTrue(SwingUtilities.isDescendingFrom(projects.getAssociatedComponent(), screen))
      assertFalse(SwingUtilities.isDescendingFrom(wsl, screen))

      links(wsl).single { it.text == GatewayBundle.message("wsl.promo.enable.native.mode") }.doClick()
      assertTrue(AdvancedSettings.getBoolean(WslProjectOpeningModeSettings.OPEN_PROJECTS_NATIVELY_KEY))
      // Once native mode is on, the WSL component holds no links at all.
      assertEquals(emptyList<AnActionLink>(), links(wsl))
    }
  }
}
