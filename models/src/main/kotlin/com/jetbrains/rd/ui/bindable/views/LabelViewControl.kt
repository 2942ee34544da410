package com.jetbrains.rd.ui.bindable.views

import com.intellij.ui.components.JBLabel
import com.jetbrains.ide.model.uiautomation.BeDslLabel
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * A label: its text and icon follow the model.
 */
class LabelViewControl : ViewBinder<BeDslLabel> {
  override fun bind(viewModel: BeDslLabel, lifetime: Lifetime): JComponent {
    val label = JBLabel()
    viewModel.text.advise(lifetime) { label.text = it }
    viewModel.icon.advise(lifetime) { label.icon = it?.fromModel() }
    viewModel.enabled.advise(lifetime) { label.isEnabled = it }
    return label
  }
}
