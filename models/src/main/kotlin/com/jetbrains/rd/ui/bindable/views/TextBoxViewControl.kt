package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.views.customControls.TextBoxControlJb
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * A text box of the model's text: the field follows the model, and the user's typing goes back to it.
 */
class TextBoxViewControl : ViewBinder<BeTextBox> {
  /**
   * Binding the text both ways is left to TextBoxControlJb, tied to this lifetime.
   */
  override fun bind(viewModel: BeTextBox, lifetime: Lifetime): JComponent = TextBoxControlJb(lifetime, viewModel)
}
