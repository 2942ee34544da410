package com.jetbrains.rd.ui.bindable.views

import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLabel
import com.jetbrains.ide.model.uiautomation.BeArrowControl
import com.jetbrains.ide.model.uiautomation.BeHeader
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeSeparator
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.ide.model.uiautomation.HeaderStyle
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.utils.getFontSize
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import java.awt.FlowLayout
import java.awt.Font
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSeparator
import javax.swing.SwingConstants

/** An icon that follows the model. */
class IconViewControl : ViewBinder<BeIcon> {
  override fun bind(viewModel: BeIcon, lifetime: Lifetime): JComponent = JLabel().apply {
    // A null icon clears it.
    viewModel.icon.advise(lifetime) { icon = it?.fromModel() }
  }
}

/** A separator line across the grid's direction. */
class SeparatorViewControl : ViewBinder<BeSeparator> {
  /**
   * A Horizontal orientation gives a horizontal line; anything else gives a vertical one.
   */
  override fun bind(viewModel: BeSeparator, lifetime: Lifetime): JComponent =
    JSeparator(if (viewModel.orientation == GridOrientation.Horizontal) SwingConstants.HORIZONTAL else SwingConstants.VERTICAL)
}

/** Empty space, drawn as nothing. */
class SpacerViewControl : ViewBinder<BeSpacer> {
  /**
   * It is not opaque, so the parent's background shows through.
   */
  override fun bind(viewModel: BeSpacer, lifetime: Lifetime): JComponent = JPanel().apply { isOpaque = false }
}

/** A link between its prefix and postfix texts; a click fires its action. */
class LinkViewControl : ViewBinder<BeLink> {
  /**
   * Zero gaps keep the prefix, link and postfix flush, as one run of text.
   */
  override fun bind(viewModel: BeLink, lifetime: Lifetime): JComponent = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0)).apply {
    isOpaque = false
    add(viewModel.prefix.getView(lifetime))
    // Only the link follows the enabled state; the prefix and postfix views do not.
    add(ActionLink(viewModel.text) { viewModel.action.click.fire() }.also { link ->
      viewModel.enabled.advise(lifetime) { link.isEnabled = it }
    })
    add(viewModel.postfix.getView(lifetime))
  }
}

/**
 * A header: its text, icon and font size follow the model; a bold or separator header is bold, and a separator
 * header is followed by a line across the rest of its row.
 */
class HeaderViewControl : ViewBinder<BeHeader> {
  override fun bind(viewModel: BeHeader, lifetime: Lifetime): JComponent {
    val label = JBLabel()
    // The base font is derived once. Later size changes derive from it, so a bold header stays
    // bold.
    val font = if (viewModel.headerStyle == HeaderStyle.DEFAULT) label.font else label.font.deriveFont(Font.BOLD)
    label.font = font
    viewModel.text.advise(lifetime) { label.text = it }
    viewModel.icon.advise(lifetime) { label.icon = it?.fromModel() }
    viewModel.fontSize.advise(lifetime) { label.font = font.deriveFont(getFontSize(font, it)) }
    viewModel.enabled.advise(lifetime) { label.isEnabled = it }
    // Only a SEPARATOR header is wrapped in a panel; the other styles return the bare label.
    if (viewModel.headerStyle != HeaderStyle.SEPARATOR) return label
    return JPanel(GridBagLayout()).apply {
      isOpaque = false
      add(label)
      // The line takes all spare width after a 4-pixel gap. The label keeps its size with the
      // default weight of 0.
      add(JSeparator(), GridBagConstraints().apply { weightx = 1.0; fill = GridBagConstraints.HORIZONTAL; insets.left = 4 })
    }
  }
}

/** An arrow from its left content to its right one, each on its color; a click fires its signal. */
class ArrowViewControl : ViewBinder<BeArrowControl> {
  override fun bind(viewModel: BeArrowControl, lifetime: Lifetime): JComponent = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0)).apply {
    isOpaque = false
    // A JLabel is not opaque by default, so isOpaque must be set for its background color to show.
    // Contents and colors are read once, when bound.
    add(JLabel(" ${viewModel.leftContent} \u25B6").apply { isOpaque = true; background = viewModel.leftColor.toColor() })
    add(JLabel(" ${viewModel.rightContent} ").apply { isOpaque = true; background = viewModel.rightColor.toColor() })
    addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) = viewModel.click.fire(Unit)
    })
  }
}
