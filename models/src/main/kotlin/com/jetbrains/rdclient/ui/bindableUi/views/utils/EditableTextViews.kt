package com.jetbrains.rdclient.ui.bindableUi.views.utils

import com.jetbrains.ide.model.uiautomation.BeControlWithEditableText
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import java.awt.BorderLayout
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import javax.swing.JComboBox
import javax.swing.JPanel
import javax.swing.JTextField

/**
 * The control is validated again whenever [textField] loses the focus.
 */
fun installValidation(textField: JTextField, lifetime: Lifetime, control: BeControlWithValidation) {
  val listener = object : FocusAdapter() {
    // Sent with the FocusLost trigger so the control knows why it is validated.
    override fun focusLost(e: FocusEvent) = control.revalidate.fire(ValidationTrigger.FocusLost)
  }
  textField.addFocusListener(listener)
  // Removed when the lifetime ends, so the field stops revalidating this control.
  lifetime.onTermination { textField.removeFocusListener(listener) }
}

private const val EXTENSIONS_KEY = "BeControlWithEditableText.extensions"

/**
 * Puts the control's left and right actions, as buttons, at the edges of the combo box's text field; once
 * for a text field, however often it is called.
 */
fun addExtensions(control: BeControlWithEditableText, comboBox: JComboBox<*>, lifetime: Lifetime) {
  // If there is no editor, or its component isn't a JTextField, nothing is added.
  addExtensions(control, comboBox.editor?.editorComponent as? JTextField ?: return, lifetime)
}

/** Puts the control's left and right actions, as buttons, at the edges of [field]; once for a field. */
fun addExtensions(control: BeControlWithEditableText, field: JTextField, lifetime: Lifetime) {
  // This marker keeps a second call from adding a second set of buttons.
  if (field.getClientProperty(EXTENSIONS_KEY) != null) return
  field.putClientProperty(EXTENSIONS_KEY, true)
  // Replaces the field's layout so the buttons can sit at its west and east edges.
  field.layout = BorderLayout()
  for ((actions, side) in listOf(control.leftActions to BorderLayout.WEST, control.rightActions to BorderLayout.EAST)) {
    // Read once: actions set later add no buttons.
    val buttons = actions.valueOrNull.orEmpty()
    if (buttons.isEmpty()) continue
    // The panel is transparent so the field's background shows behind the buttons.
    field.add(JPanel().apply { isOpaque = false; buttons.forEach { add(it.getView(lifetime)) } }, side)
  }
  // Lays out the field again after the buttons are added.
  field.revalidate()
}
