package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.views.utils.initFromText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import javax.swing.JButton
import javax.swing.JComponent

/**
 * A button: its text, mnemonic, icon and tooltip from its content; a click fires its action.
 */
class ButtonViewControl : ViewBinder<BeButton> {
  override fun bind(viewModel: BeButton, lifetime: Lifetime): JComponent {
    val button = JButton()
    // advise runs at once, so the button starts out with the model's enabled state.
    viewModel.enabled.advise(lifetime) { button.isEnabled = it }
    // Each click fires the model's click signal.
    button.addActionListener { viewModel.action.click.fire() }
    return button.initFromText(lifetime, viewModel.content, false)
  }
}
