package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.views.customControls.CustomComboBoxControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * A combo box of the model's values: the selection follows the model and the model the user's choice; an
 * editable one edits the model's text.
 */
class ComboBoxViewControl : ViewBinder<BeComboBox> {
  /**
   * The control is tied to lifetime when it is created, and init then links it to the model.
   */
  override fun bind(viewModel: BeComboBox, lifetime: Lifetime): JComponent = CustomComboBoxControl(lifetime).apply { init(viewModel) }
}
