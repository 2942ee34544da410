// Stand-in for the IDE platform's popup of a component: an undecorated window with the component, closed when
// it loses the focus. The last popup shown is kept for tests.
package com.intellij.openapi.ui.popup

import java.awt.GraphicsEnvironment
import java.awt.KeyboardFocusManager
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.JComponent
import javax.swing.JWindow

class ComponentPopupBuilder internal constructor(private val content: JComponent, private val preferableFocusComponent: JComponent?) {
  fun createPopup(): JBPopup = JBPopup(content, preferableFocusComponent)
}

class JBPopup internal constructor(val content: JComponent, private val preferableFocusComponent: JComponent?) : com.intellij.openapi.Disposable {
  private var window: JWindow? = null

  fun showInFocusCenter() {
    lastShown = this
    if (GraphicsEnvironment.isHeadless()) return
    val owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow
    window = JWindow(owner).apply {
      contentPane.add(content)
      pack()
      setLocationRelativeTo(owner)
      addWindowFocusListener(object : WindowAdapter() {
        override fun windowLostFocus(e: WindowEvent) = cancel()
      })
      isVisible = true
      preferableFocusComponent?.requestFocusInWindow()
    }
  }

  /** Shows the popup right under [component]. */
  fun showUnderneathOf(component: java.awt.Component) {
    lastShown = this
    if (GraphicsEnvironment.isHeadless()) return
    window = JWindow(javax.swing.SwingUtilities.getWindowAncestor(component)).apply {
      contentPane.add(content)
      pack()
      val at = java.awt.Point(0, component.height).also { javax.swing.SwingUtilities.convertPointToScreen(it, component) }
      setLocation(at)
      addWindowFocusListener(object : WindowAdapter() {
        override fun windowLostFocus(e: WindowEvent) = cancel()
      })
      isVisible = true
      preferableFocusComponent?.requestFocusInWindow()
    }
  }

  private val listeners = java.util.concurrent.CopyOnWriteArrayList<JBPopupListener>()

  /** [listener] is told when the popup closes. */
  fun addListener(listener: JBPopupListener) {
    listeners.add(listener)
  }

  /** Sizes the popup's window to its content again. */
  fun pack(width: Boolean, height: Boolean) {
    window?.pack()
  }

  fun cancel() {
    window?.dispose()
    window = null
    com.intellij.openapi.util.Disposer.dispose(this)
    listeners.forEach { it.onClosed(LightweightWindowEvent(this)) }
  }

  override fun dispose() {}

  companion object {
    @Volatile
    var lastShown: JBPopup? = null
      private set
  }
}
