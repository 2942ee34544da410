// Stand-in for the IDE platform's ComponentValidator: checks a component with a validator on request and
// shows a failed check as a red outline with the message as the component's tool tip.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import java.awt.Color
import java.util.function.Supplier
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.border.Border

/**
 * The parent disposable is ignored in this stub; the platform ties the validator's lifetime to it.
 */
class ComponentValidator(parentDisposable: Disposable) {
  private var validator: Supplier<out ValidationInfo?>? = null
  private var component: JComponent? = null
  private var originalBorder: Border? = null

  /** The result of the last check; null when it passed. */
  var validationInfo: ValidationInfo? = null
    private set

  fun withValidator(validator: Supplier<out ValidationInfo?>): ComponentValidator = apply { this.validator = validator }

  fun installOn(component: JComponent): ComponentValidator = apply {
    this.component = component
    originalBorder = component.border
    component.putClientProperty(ComponentValidator::class.java, this)
  }

  /** Checks [textComponent] again on every edit. */
  fun andRegisterOnDocumentListener(textComponent: javax.swing.text.JTextComponent): ComponentValidator = apply {
    textComponent.document.addDocumentListener(object : javax.swing.event.DocumentListener {
      override fun insertUpdate(e: javax.swing.event.DocumentEvent) = revalidate()
      override fun removeUpdate(e: javax.swing.event.DocumentEvent) = revalidate()
      override fun changedUpdate(e: javax.swing.event.DocumentEvent) = revalidate()
    })
  }

  /** Checks the component again and shows the result. */
  fun revalidate() {
    val info = validator?.get()
    validationInfo = info
    val c = component ?: return
    c.border = if (info != null && !info.warning) BorderFactory.createLineBorder(Color.RED) else originalBorder
    c.toolTipText = info?.message
  }

  /** Shows [info], a result computed elsewhere, as this validator's result. */
  fun updateInfo(info: ValidationInfo?) {
    validationInfo = info
    val c = component ?: return
    c.border = if (info != null && !info.warning) BorderFactory.createLineBorder(Color.RED) else originalBorder
    c.toolTipText = info?.message
  }

  companion object {
    /** The validator installed on [component]. */
    @JvmStatic
    fun getInstance(component: JComponent): java.util.Optional<ComponentValidator> =
      java.util.Optional.ofNullable(component.getClientProperty(ComponentValidator::class.java) as? ComponentValidator)
  }
}
