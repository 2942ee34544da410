// Stand-in for the IDE platform's DialogBuilder: a DialogWrapper made of the given panels.
package com.intellij.openapi.ui

import java.awt.Component
import javax.swing.JComponent

class DialogBuilder(parent: Component? = null) {
  private var northPanel: JComponent? = null
  private var centerPanel: JComponent? = null
  private var dialogTitle: String = ""
  private val wrapper = object : DialogWrapper(parent, true) {
    override fun createCenterPanel(): JComponent? = centerPanel

    override fun createNorthPanel(): JComponent? = northPanel
  }

  fun title(title: String): DialogBuilder = also { dialogTitle = title }

  fun setNorthPanel(panel: JComponent): DialogBuilder = also { northPanel = panel }

  fun setCenterPanel(panel: JComponent): DialogBuilder = also { centerPanel = panel }

  fun showAndGet(): Boolean {
    wrapper.title = dialogTitle
    return wrapper.showAndGet()
  }
}
