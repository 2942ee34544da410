// Stand-in for the IDE platform's welcome frame: a JFrame showing a welcome screen's panel.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.WelcomeScreen
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.WindowConstants

open class FlatWelcomeFrame(val screen: WelcomeScreen) : JFrame(), IdeFrame {
  companion object {
    @JvmField val DEFAULT_HEIGHT: Int = 650
    @JvmField val MAX_DEFAULT_WIDTH: Int = 800
  }

  init {
    title = "Welcome"
    contentPane = screen.getWelcomePanel()
    screen.setupFrame(this)
    setupCloseAction()
    size = Dimension(MAX_DEFAULT_WIDTH + 200, DEFAULT_HEIGHT)
    setLocationRelativeTo(null)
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
