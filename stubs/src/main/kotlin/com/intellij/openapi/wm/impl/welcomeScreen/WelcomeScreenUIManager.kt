// Stand-in for the IDE platform's welcome screen colors and small components.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.openapi.Disposable
import com.intellij.util.messages.MessageBusConnection
import java.awt.Color
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.UIManager

object WelcomeScreenUIManager {
  @JvmStatic
  fun getMainAssociatedComponentBackground(): Color = UIManager.getColor("Panel.background") ?: Color.WHITE

  @JvmStatic
  fun getMainTabListBackground(): Color = getMainAssociatedComponentBackground().darker()
}

object WelcomeScreenComponentFactory {
  /** The errors link shows nothing here: the stand-in keeps no error list. */
  @JvmStatic
  fun createErrorsLink(parent: Disposable): JComponent = JLabel()

  /** The notifications link shows nothing here: the stand-in keeps no event log. */
  @JvmStatic
  fun createEventLink(linkText: String, connection: MessageBusConnection?): JComponent = JLabel(linkText)
}
