// Stand-in for the IDE platform's welcome frame: a JFrame showing a welcome screen's panel, with menus of the
// platform's welcome-screen action groups (Quick Start, Configure) and the registered settings pages (Configure > Settings).
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.ConfigurableEP
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.WelcomeScreen
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.JMenu
import javax.swing.JMenuBar
import javax.swing.JMenuItem
import javax.swing.WindowConstants
import javax.swing.event.MenuEvent
import javax.swing.event.MenuListener

open class FlatWelcomeFrame(val screen: WelcomeScreen) : JFrame(), IdeFrame {
  companion object {
    @JvmField val DEFAULT_HEIGHT: Int = 650
    @JvmField val MAX_DEFAULT_WIDTH: Int = 800
    private val CONFIGURABLE_EP = ExtensionPointName<ConfigurableEP>("com.intellij.applicationConfigurable")
  }

  init {
    title = "Welcome"
    contentPane = screen.getWelcomePanel()
    screen.setupFrame(this)
    jMenuBar = JMenuBar().apply {
      add(groupMenu("Quick Start", "WelcomeScreen.QuickStart") {})
      add(groupMenu("Configure", "WelcomeScreen.Configure") {
        add(JMenu("Settings").apply {
          for (configurable in CONFIGURABLE_EP.extensionList.mapNotNull { it.createConfigurable() }) {
            add(configurable.displayName).addActionListener { ShowSettingsUtil.getInstance().editConfigurable(null, configurable) }
          }
        })
      })
    }
    setupCloseAction()
    size = Dimension(MAX_DEFAULT_WIDTH + 200, DEFAULT_HEIGHT)
    setLocationRelativeTo(null)
  }

  /** A menu of the group's visible actions (updated each time it opens), then what [more] adds. */
  private fun groupMenu(title: String, groupId: String, more: JMenu.() -> Unit) = JMenu(title).apply {
    addMenuListener(object : MenuListener {
      override fun menuSelected(e: MenuEvent) {
        removeAll()
        for (action in (ActionManager.getInstance().getAction(groupId) as? ActionGroup)?.getChildren(null).orEmpty()) {
          val event = AnActionEvent.createFromAnAction(action, null, ActionPlaces.WELCOME_SCREEN, DataContext.EMPTY_CONTEXT)
          action.update(event)
          if (event.presentation.isVisible) add(JMenuItem(event.presentation.text)).addActionListener { ActionUtil.performAction(action, event) }
        }
        more()
      }

      override fun menuDeselected(e: MenuEvent) {}
      override fun menuCanceled(e: MenuEvent) {}
    })
  }

  protected open fun setupCloseAction() {
    defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
  }

  override fun getComponent(): JComponent = rootPane

  override fun dispose() {
    Disposer.dispose(screen)
    super.dispose()
  }
}
