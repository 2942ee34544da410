package com.jetbrains.rd.ui.bindable.views

import com.intellij.ui.components.ActionLink
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeSeparator
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import java.awt.FlowLayout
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

/** A link between its prefix and postfix texts; a click fires its action. */
class LinkViewControl : ViewBinder<BeLink> {
  override fun bind(viewModel: BeLink, lifetime: Lifetime): JComponent = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0)).apply {
    isOpaque = false
    add(viewModel.prefix.getView(lifetime))
    add(ActionLink(viewModel.text) { viewModel.action.click.fire() }.also { link ->
      viewModel.enabled.advise(lifetime) { link.isEnabled = it }
    })
    add(viewModel.postfix.getView(lifetime))
  }
}
