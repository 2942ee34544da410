package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeSeparator
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSeparator
import javax.swing.SwingConstants

/** An icon that follows the model. */
class IconViewControl : ViewBinder<BeIcon> {
  override fun bind(viewModel: BeIcon, lifetime: Lifetime): JComponent = JLabel().apply {
    viewModel.icon.advise(lifetime) { icon = it?.fromModel() }
  }
}

/** A separator line across the grid's direction. */
class SeparatorViewControl : ViewBinder<BeSeparator> {
  override fun bind(viewModel: BeSeparator, lifetime: Lifetime): JComponent =
    JSeparator(if (viewModel.orientation == GridOrientation.Horizontal) SwingConstants.HORIZONTAL else SwingConstants.VERTICAL)
}

/** Empty space, drawn as nothing. */
class SpacerViewControl : ViewBinder<BeSpacer> {
  override fun bind(viewModel: BeSpacer, lifetime: Lifetime): JComponent = JPanel().apply { isOpaque = false }
}
