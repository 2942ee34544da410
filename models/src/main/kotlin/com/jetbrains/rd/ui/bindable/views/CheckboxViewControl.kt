package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JCheckBox
import javax.swing.JComponent

/**
 * A check box: ticked as the model's property says, and the property follows the user's ticks.
 */
class CheckboxViewControl : ViewBinder<BeCheckbox> {
  override fun bind(viewModel: BeCheckbox, lifetime: Lifetime): JComponent {
    val checkBox = JCheckBox()
    viewModel.description.labelText()?.advise(lifetime) { checkBox.text = it }
    // Null counts as unchecked. An equal state is not set again.
    viewModel.property.advise(lifetime) { if (checkBox.isSelected != (it == true)) checkBox.isSelected = it == true }
    viewModel.enabled.advise(lifetime) { checkBox.isEnabled = it }
    // The model is set only when it differs, so the model's echo finds the box already in that
    // state and stops.
    checkBox.addActionListener { if (viewModel.property.value != checkBox.isSelected) viewModel.property.set(checkBox.isSelected) }
    return checkBox
  }
}
