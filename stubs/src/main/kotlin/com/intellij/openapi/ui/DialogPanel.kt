// Stand-in for the IDE platform's DialogPanel: a panel that keeps what the UI DSL bound to it
// (apply/reset/modified callbacks and validations).
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import java.awt.Dimension
import java.awt.LayoutManager
import javax.swing.JComponent
import javax.swing.JPanel

open class DialogPanel @JvmOverloads constructor(layout: LayoutManager? = null) : JPanel(layout) {
  var preferredFocusedComponent: JComponent? = null
  val applyCallbacks = mutableListOf<() -> Unit>()
  val resetCallbacks = mutableListOf<() -> Unit>()
  val isModifiedCallbacks = mutableListOf<() -> Boolean>()
  val validationsOnApply = mutableListOf<() -> ValidationInfo?>()
  val validationsOnInput = mutableListOf<() -> ValidationInfo?>()
  private var validationListener: ((List<ValidationInfo>) -> Unit)? = null
  private var minimumWidth = 0

  /** Keeps the panel at least [width] wide. */
  fun withMinimumWidth(width: Int): DialogPanel = apply { minimumWidth = width }

  fun withBorder(border: javax.swing.border.Border?): DialogPanel = apply { this.border = border }

  fun withBackground(background: java.awt.Color?): DialogPanel = apply { this.background = background }

  override fun getPreferredSize(): Dimension = super.getPreferredSize().apply { width = maxOf(width, minimumWidth) }

  override fun getMinimumSize(): Dimension = super.getMinimumSize().apply { width = maxOf(width, minimumWidth) }

  fun apply() = applyCallbacks.forEach { it() }

  /** Applies this panel and the panels inside it. */
  fun applyRecursively() {
    apply()
    fun applyIn(component: java.awt.Container): Unit = component.components.forEach {
      if (it is DialogPanel) it.applyRecursively() else if (it is java.awt.Container) applyIn(it)
    }
    applyIn(this)
  }
  fun reset() = resetCallbacks.forEach { it() }
  fun isModified(): Boolean = isModifiedCallbacks.any { it() }

  /** Runs every validation of the panel; the failed ones are returned. */
  fun validateAll(): List<ValidationInfo> = (validationsOnInput + validationsOnApply).mapNotNull { it() }

  /**
   * The parent disposable is ignored here; the platform drops the validators when it is disposed.
   */
  fun registerValidators(parentDisposable: Disposable, componentValidityChangedCallback: ((Map<JComponent, ValidationInfo>) -> Unit)? = null) {
    validationListener = { infos -> componentValidityChangedCallback?.invoke(infos.filter { it.component != null }.associateBy { it.component!! }) }
  }

  /** A cell asked for its panel's validation: every validation runs and the listener hears the failed ones. */
  internal fun validationRequested() {
    validationListener?.invoke(validateAll())
  }

  internal fun inputChanged() {
    validationListener?.invoke(validationsOnInput.mapNotNull { it() })
  }
}
