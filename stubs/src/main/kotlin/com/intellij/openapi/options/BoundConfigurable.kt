// Stand-in for the IDE platform's BoundConfigurable: a settings page built with the UI DSL; apply,
// reset and modified go to what the panel's cells bound.
package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

abstract class BoundConfigurable(private val displayName: String, private val helpTopic: String? = null) : Configurable {
  private var panel: DialogPanel? = null

  protected abstract fun createPanel(): DialogPanel

  override fun getDisplayName(): String = displayName

  override fun createComponent(): JComponent = panel ?: createPanel().also { panel = it }

  override fun isModified(): Boolean = panel?.isModified() ?: false

  override fun apply() {
    panel?.apply()
  }

  override fun reset() {
    panel?.reset()
  }

  override fun disposeUIResources() {
    panel = null
  }
}
