// Stand-in for the IDE platform's ToolbarDecorator: a list with add/remove buttons above it.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane

class ToolbarDecorator private constructor(private val list: JList<*>) {
  private var addAction: (() -> Unit)? = null
  private var removeAction: (() -> Unit)? = null
  private var removeUpdater: (() -> Boolean)? = null

  /** The buttons of the made panel, by their names ("Add", "Remove"). */
  val buttons = LinkedHashMap<String, JButton>()

  fun setAddAction(action: () -> Unit): ToolbarDecorator = also { addAction = action }
  fun setRemoveAction(action: () -> Unit): ToolbarDecorator = also { removeAction = action }
  fun setRemoveActionUpdater(updater: () -> Boolean): ToolbarDecorator = also { removeUpdater = updater }
  fun disableAddAction(): ToolbarDecorator = also { addAction = null }
  fun disableRemoveAction(): ToolbarDecorator = also { removeAction = null }
  /**
   * No up/down buttons are ever made here, while the platform's decorator adds them to lists
   * unless disabled.
   */
  fun disableUpDownActions(): ToolbarDecorator = this

  fun createPanel(): JPanel {
    val toolbar = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0))
    fun button(name: String, action: (() -> Unit)?, updater: (() -> Boolean)?) {
      action ?: return
      val button = JButton(name)
      button.addActionListener { action() }
      val update = { button.isEnabled = updater?.invoke() ?: true }
      list.addListSelectionListener { update() }
      update()
      buttons[name] = button
      toolbar.add(button)
    }
    button("Add", addAction, null)
    button("Remove", removeAction) { removeUpdater?.invoke() ?: (list.selectedIndex != -1) }
    return JPanel(BorderLayout()).apply {
      add(toolbar, BorderLayout.NORTH)
      add(JScrollPane(list), BorderLayout.CENTER)
    }
  }

  companion object {
    @JvmStatic
    fun createDecorator(list: JList<*>): ToolbarDecorator = ToolbarDecorator(list)
  }
}

