package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeGroupBox
import com.jetbrains.ide.model.uiautomation.BeNotification
import com.jetbrains.ide.model.uiautomation.BeNotificationClose
import com.jetbrains.ide.model.uiautomation.BeNotificationType
import com.jetbrains.ide.model.uiautomation.BeShowBorders
import com.jetbrains.ide.model.uiautomation.BeSplitControl
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.utils.BeControlHost
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toSwingBorder
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toSwingInsets
import java.awt.BorderLayout
import java.awt.Color
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JSplitPane
import javax.swing.JTabbedPane
import javax.swing.JToolBar
import javax.swing.SwingConstants
import javax.swing.border.EmptyBorder
import javax.swing.border.TitledBorder

/** Its content within the margin and on the background color that the model gives. */
class StyleViewControl : ViewBinder<BeStyleControl> {
  override fun bind(viewModel: BeStyleControl, lifetime: Lifetime): JComponent = BeControlHost().apply {
    add(viewModel.content.getView(lifetime), BorderLayout.CENTER)
    // A null margin removes the border, so the content reaches the edges.
    viewModel.margin.advise(lifetime) { border = it?.let { EmptyBorder(it.margin.toSwingInsets()) } }
    viewModel.backgroundColor.advise(lifetime) {
      // Painted only when a color is given. Otherwise the parent shows through.
      isOpaque = it != null
      background = it?.color?.toColor()
    }
  }
}

/** Its content under its title. */
class GroupBoxViewControl : ViewBinder<BeGroupBox> {
  override fun bind(viewModel: BeGroupBox, lifetime: Lifetime): JComponent = BeControlHost().apply {
    border = TitledBorder(viewModel.title)
    add(viewModel.content.getView(lifetime), BorderLayout.CENTER)
  }
}

/** Its content under a header that shows and hides it; the header's clicks and the model's state follow each other. */
class CollapsiblePanelViewControl : ViewBinder<BeCollapsiblePanel> {
  override fun bind(viewModel: BeCollapsiblePanel, lifetime: Lifetime): JComponent {
    val content = viewModel.content.getView(lifetime)
    val header = JButton().apply {
      isBorderPainted = false
      isContentAreaFilled = false
      horizontalAlignment = SwingConstants.LEADING
    }
    // An unset state counts as expanded.
    fun expanded() = viewModel.isExpanded.valueOrNull != false
    fun update() {
      // The header's first character shows whether the panel is expanded. Unset header text shows
      // as empty.
      header.text = (if (expanded()) "\u25BE " else "\u25B8 ") + viewModel.headerText.valueOrNull.orEmpty()
      content.isVisible = expanded()
    }
    viewModel.headerText.advise(lifetime) { update() }
    viewModel.isExpanded.advise(lifetime) { update() }
    // Toggles from the shown state. The model's change then calls update.
    header.addActionListener { viewModel.isExpanded.set(!expanded()) }
    // Called once now, because a property without a value gives advise nothing to run with.
    update()
    return BeControlHost().apply {
      add(header, BorderLayout.NORTH)
      add(content, BorderLayout.CENTER)
    }
  }
}

/**
 * Tabs of its containers, each titled with its group box's title and showing the container's content; the selected
 * tab and the model's selected index follow each other.
 */
class TabbedViewControl : ViewBinder<BeTabbedControl> {
  override fun bind(viewModel: BeTabbedControl, lifetime: Lifetime): JComponent {
    val pane = JTabbedPane()
    // Each tab is inserted at its model index and removed when it leaves the list, so the pane
    // keeps the model's order. A tab that is not a group box gets an empty title.
    viewModel.tabs.view(lifetime) { tabLifetime, index, tab ->
      val view = tab.content.getView(tabLifetime)
      pane.insertTab((tab as? BeGroupBox)?.title.orEmpty(), null, view, null, index)
      tabLifetime.onTermination { pane.remove(view) }
    }
    // An index outside the existing tabs is ignored, and an equal index is not set again.
    viewModel.selectedIndex.advise(lifetime) { if (it in 0 until pane.tabCount && pane.selectedIndex != it) pane.selectedIndex = it }
    // No selection (-1) is never sent to the model, and the equality check stops the two sides
    // from setting each other in a loop.
    pane.addChangeListener { if (pane.selectedIndex >= 0 && viewModel.selectedIndex.value != pane.selectedIndex) viewModel.selectedIndex.set(pane.selectedIndex) }
    return pane
  }
}

/** Its two panels one above the other (vertical) or side by side, split by the model's proportion. */
class SplitViewControl : ViewBinder<BeSplitControl> {
  override fun bind(viewModel: BeSplitControl, lifetime: Lifetime): JComponent =
    JSplitPane(if (viewModel.isVertical) JSplitPane.VERTICAL_SPLIT else JSplitPane.HORIZONTAL_SPLIT,
               viewModel.firstPanel.getView(lifetime), viewModel.secondPanel.getView(lifetime)).apply {
      // The share of extra space that the first panel gets. It is read once, at bind time.
      resizeWeight = viewModel.proportion.toDouble()
    }
}

/**
 * Its content with a tool bar at the side the model docks it: the left items, then the right ones at the far end,
 * laid out again whenever they change; a tool bar without items is hidden.
 */
class ToolbarViewControl : ViewBinder<BeToolbar> {
  override fun bind(viewModel: BeToolbar, lifetime: Lifetime): JComponent {
    // Any other dock puts the bar at the top.
    val side = when (viewModel.dock) {
      BeDock.BOTTOM -> BorderLayout.SOUTH
      BeDock.LEFT -> BorderLayout.WEST
      BeDock.RIGHT -> BorderLayout.EAST
      else -> BorderLayout.NORTH
    }
    // At a side the bar runs downward, so the left items go to the top and the right items to the
    // bottom.
    val vertical = side == BorderLayout.WEST || side == BorderLayout.EAST
    fun itemBar() = JToolBar(if (vertical) JToolBar.VERTICAL else JToolBar.HORIZONTAL).apply { isFloatable = false }
    val left = itemBar()
    val right = itemBar()
    val bar = JPanel(BorderLayout()).apply {
      add(left, if (vertical) BorderLayout.NORTH else BorderLayout.WEST)
      add(right, if (vertical) BorderLayout.SOUTH else BorderLayout.EAST)
    }
    // Each layout ends the lifetime of the views it replaces, so old item views stop following
    // their models.
    val itemLifetimes = SequentialLifetimes(lifetime)
    fun layoutItems() {
      // next() ends the previous layout's lifetime before the new views are made.
      val itemsLifetime = itemLifetimes.next()
      left.removeAll()
      right.removeAll()
      viewModel.leftItems.forEach { left.add(it.getView(itemsLifetime)) }
      viewModel.rightItems.forEach { right.add(it.getView(itemsLifetime)) }
      // Hidden rather than removed, so items added later show the bar again.
      bar.isVisible = viewModel.leftItems.isNotEmpty() || viewModel.rightItems.isNotEmpty()
      bar.revalidate()
      bar.repaint()
    }
    viewModel.leftItems.change.advise(lifetime) { layoutItems() }
    viewModel.rightItems.change.advise(lifetime) { layoutItems() }
    // First layout now, because change fires only on later changes.
    layoutItems()
    return BeControlHost().apply {
      add(viewModel.content.getView(lifetime), BorderLayout.CENTER)
      add(bar, side)
    }
  }
}

/**
 * A notification: its presentation with its links under it and its tool bar beside it, on the color of its type, in a
 * line when it has a border; one that can be closed has a button that hides it.
 */
class NotificationViewControl : ViewBinder<BeNotification> {
  override fun bind(viewModel: BeNotification, lifetime: Lifetime): JComponent {
    val panel = BeControlHost()
    val links = JPanel(FlowLayout(FlowLayout.LEFT)).apply { isOpaque = false }
    // Links are inserted at their model index and removed when they leave the list.
    viewModel.links.view(lifetime) { linkLifetime, index, link ->
      val view = link.getView(linkLifetime)
      links.add(view, index)
      linkLifetime.onTermination { links.remove(view) }
    }
    val side = BeControlHost().apply { add(viewModel.toolbar.getView(lifetime), BorderLayout.CENTER) }
    // The close button only hides this panel. Nothing is sent to the model.
    if (viewModel.closeAction != BeNotificationClose.NONE) side.add(JButton("\u00D7").apply { addActionListener { panel.isVisible = false } }, BorderLayout.EAST)
    panel.add(viewModel.presentation.getView(lifetime), BorderLayout.CENTER)
    panel.add(links, BorderLayout.SOUTH)
    panel.add(side, BorderLayout.EAST)
    // Any other type gets no background.
    panel.background = when (viewModel.type) {
      BeNotificationType.ERROR -> Color(0xFFE4E4)
      BeNotificationType.WARNING -> Color(0xFFF4D8)
      BeNotificationType.SUCCESS -> Color(0xE4F6E4)
      BeNotificationType.INFO -> Color(0xE6EEF7)
      else -> null
    }
    // Painted only when its type gives a color.
    panel.isOpaque = panel.background != null
    if (viewModel.hasBorder) panel.border = BeShowBorders.All.toSwingBorder()
    return panel
  }
}

/**
 * A dialog's body: its notification, its content, and its footer (the extra footer content, then its buttons, the
 * help, accept and cancel buttons), within its margin; each part follows the model.
 */
class DialogViewControl : ViewBinder<BeDialog> {
  override fun bind(viewModel: BeDialog, lifetime: Lifetime): JComponent {
    // The margin is read once, at bind time.
    val panel = BeControlHost().apply { border = EmptyBorder(viewModel.margin.toSwingInsets()) }
    val footer = BeControlHost()
    val buttons = JPanel(FlowLayout(FlowLayout.RIGHT)).apply { isOpaque = false }
    footer.add(buttons, BorderLayout.EAST)
    panel.add(footer, BorderLayout.SOUTH)
    // Replaces whatever is at side, and a null control leaves it empty. The host's layout must be
    // a BorderLayout, or the cast fails.
    fun BeControlHost.show(lifetime: Lifetime, side: String, control: BeControl?) {
      (this.layout as BorderLayout).getLayoutComponent(side)?.let { remove(it) }
      control?.let { add(it.getView(lifetime), side) }
      revalidate()
      repaint()
    }
    // Each content's view lives until the content changes, and show then removes it.
    viewModel.content.view(lifetime) { contentLifetime, content -> panel.show(contentLifetime, BorderLayout.CENTER, content) }
    viewModel.notification.view(lifetime) { notificationLifetime, notification -> panel.show(notificationLifetime, BorderLayout.NORTH, notification) }
    viewModel.extraFooterContent.view(lifetime) { footerLifetime, content -> footer.show(footerLifetime, BorderLayout.CENTER, content) }
    val buttonLifetimes = SequentialLifetimes(lifetime)
    // Order is the model's buttons, then help, accept and cancel. Unset ones are left out, and
    // each layout ends the previous buttons' lifetime.
    fun layoutButtons() {
      val buttonsLifetime = buttonLifetimes.next()
      buttons.removeAll()
      (viewModel.buttons.valueOrNull.orEmpty() + listOfNotNull(viewModel.helpButton.value, viewModel.acceptButton.value, viewModel.cancelButton.value))
        .forEach { buttons.add(it.getView(buttonsLifetime)) }
      buttons.revalidate()
      buttons.repaint()
    }
    viewModel.buttons.change.advise(lifetime) { layoutButtons() }
    viewModel.helpButton.change.advise(lifetime) { layoutButtons() }
    viewModel.acceptButton.change.advise(lifetime) { layoutButtons() }
    viewModel.cancelButton.change.advise(lifetime) { layoutButtons() }
    // First layout now, because change fires only on later changes.
    layoutButtons()
    return panel
  }
}
