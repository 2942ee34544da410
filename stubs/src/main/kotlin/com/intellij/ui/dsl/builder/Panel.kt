// Stand-in for the IDE platform's Kotlin UI DSL: panel { row { cell(...) } } builds plain Swing
// panels (rows stacked in a GridBagLayout, cells left to right), with bindings and validations kept
// on the DialogPanel.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.layout.ComponentPredicate
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSeparator

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel(GridBagLayout())
  PanelImpl(dialogPanel, dialogPanel).apply(init).addBottomFiller()
  return dialogPanel
}

interface Panel {
  fun row(label: String? = null, init: Row.() -> Unit): Row
  fun row(label: JLabel, init: Row.() -> Unit): Row
  fun panel(init: Panel.() -> Unit): Row
  fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): Row
  fun groupRowsRange(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): RowsRange
  fun collapsibleGroup(title: String, indent: Boolean = true, init: Panel.() -> Unit): CollapsibleRow
  fun indent(init: Panel.() -> Unit): RowsRange
  fun rowsRange(init: Panel.() -> Unit): RowsRange
  fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): ButtonsGroup
  fun separator(background: java.awt.Color? = null): Row
  fun twoColumnsRow(column1: (Row.() -> Unit)?, column2: (Row.() -> Unit)? = null): Row
  fun onApply(callback: () -> Unit): Panel
  fun onReset(callback: () -> Unit): Panel
  fun onIsModified(callback: () -> Boolean): Panel
  fun visible(isVisible: Boolean): Panel
  fun visibleIf(predicate: ComponentPredicate): Panel
  fun visibleIf(property: com.intellij.openapi.observable.properties.ObservableProperty<Boolean>): Panel = visibleIf(property.asPredicate())
  fun enabled(isEnabled: Boolean): Panel
  fun enabledIf(predicate: ComponentPredicate): Panel
  /**
   * The configuration is ignored here and init just runs on this panel, whereas the platform
   * applies the spacing to it.
   */
  fun customizeSpacingConfiguration(spacingConfiguration: Any, init: Panel.() -> Unit) = init()
  /**
   * These four are ignored in this stub, unlike the platform's panel, which applies them.
   */
  fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Panel = this
  fun align(align: Align): Panel = this
  fun resizableColumn(): Panel = this
  fun gap(rightGap: RightGap): Panel = this
}

interface RowsRange {
  fun visible(isVisible: Boolean): RowsRange
  fun visibleIf(predicate: ComponentPredicate): RowsRange
  fun enabled(isEnabled: Boolean): RowsRange
  fun enabledIf(predicate: ComponentPredicate): RowsRange
}

interface CollapsibleRow : Row {
  var expanded: Boolean

  /** Whether the window's height follows the group as it expands and collapses (the window is packed here anyway). */
  var packWindowHeight: Boolean
    get() = false
    set(value) {}
}

interface ButtonsGroup : RowsRange {
  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup
}

internal class PanelImpl(val dialogPanel: DialogPanel, val container: JPanel, private val leftIndent: Int = 0) : Panel, RowsRange, ButtonsGroup {
  private val rows = mutableListOf<RowImpl>()
  private val nested = mutableListOf<PanelImpl>()
  private var rowIndex = 0

  internal fun addRow(row: RowImpl): RowImpl {
    rows.add(row)
    container.add(row.rowPanel, GridBagConstraints().apply {
      gridx = 0
      gridy = rowIndex++
      weightx = 1.0
      fill = GridBagConstraints.HORIZONTAL
      anchor = GridBagConstraints.NORTHWEST
      insets = Insets(0, leftIndent, 0, 0)
    })
    return row
  }

  /** Takes the height left below the rows, so that they stay at the top. */
  internal fun addBottomFiller() {
    container.add(JPanel().apply { isOpaque = false }, GridBagConstraints().apply { gridx = 0; gridy = rowIndex++; weighty = 1.0 })
  }

  override fun row(label: String?, init: Row.() -> Unit): Row = labeledRow(label?.let { JLabel(it) }, init)

  override fun row(label: JLabel, init: Row.() -> Unit): Row = labeledRow(label, init)

  private fun labeledRow(label: JLabel?, init: Row.() -> Unit): Row {
    val row = addRow(RowImpl(this))
    if (label != null) row.cell(label)
    row.init()
    return row
  }

  private fun nestedPanel(indent: Int, title: String?): PanelImpl {
    val inner = JPanel(GridBagLayout()).apply { isOpaque = false }
    if (title != null) inner.border = BorderFactory.createTitledBorder(title)
    val panel = PanelImpl(dialogPanel, inner, indent)
    nested.add(panel)
    return panel
  }

  override fun panel(init: Panel.() -> Unit): Row {
    val panel = nestedPanel(0, null).apply(init)
    return addRow(RowImpl(this)).also { it.cell(panel.container).align(AlignX.FILL) }
  }

  override fun group(title: String?, indent: Boolean, init: Panel.() -> Unit): Row {
    val panel = nestedPanel(if (indent) 20 else 0, title).apply(init)
    return addRow(RowImpl(this)).also { it.cell(panel.container).align(AlignX.FILL) }
  }

  override fun groupRowsRange(title: String?, indent: Boolean, init: Panel.() -> Unit): RowsRange =
    group(title, indent, init).let { nested.last() }

  override fun collapsibleGroup(title: String, indent: Boolean, init: Panel.() -> Unit): CollapsibleRow {
    val panel = nestedPanel(if (indent) 20 else 0, title).apply(init)
    val row = CollapsibleRowImpl(this, panel.container)
    addRow(row)
    row.cell(panel.container).align(AlignX.FILL)
    return row
  }

  override fun indent(init: Panel.() -> Unit): RowsRange {
    val panel = nestedPanel(20, null).apply(init)
    addRow(RowImpl(this)).cell(panel.container).align(AlignX.FILL)
    return panel
  }

  override fun rowsRange(init: Panel.() -> Unit): RowsRange {
    val panel = nestedPanel(0, null).apply(init)
    addRow(RowImpl(this)).cell(panel.container).align(AlignX.FILL)
    return panel
  }

  override fun buttonsGroup(title: String?, indent: Boolean, init: Panel.() -> Unit): ButtonsGroup {
    val panel = nestedPanel(if (indent) 20 else 0, title)
    panel.buttonGroup = javax.swing.ButtonGroup()
    panel.init()
    addRow(RowImpl(this)).cell(panel.container).align(AlignX.FILL)
    return panel
  }

  internal var buttonGroup: javax.swing.ButtonGroup? = null
  internal val radioValues = mutableListOf<Pair<javax.swing.JRadioButton, Any?>>()

  override fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    dialogPanel.resetCallbacks.add { radioValues.forEach { (button, value) -> button.isSelected = value == prop.get() } }
    dialogPanel.applyCallbacks.add {
      @Suppress("UNCHECKED_CAST")
      radioValues.firstOrNull { it.first.isSelected }?.let { prop.set(it.second as T) }
    }
    dialogPanel.isModifiedCallbacks.add { radioValues.firstOrNull { it.first.isSelected }?.second != prop.get() }
    radioValues.forEach { (button, value) -> button.isSelected = value == prop.get() }
    return this
  }

  /**
   * The background colour is ignored in this stub.
   */
  override fun separator(background: java.awt.Color?): Row = addRow(RowImpl(this)).also { it.cell(JSeparator()).align(AlignX.FILL) }

  override fun twoColumnsRow(column1: (Row.() -> Unit)?, column2: (Row.() -> Unit)?): Row {
    val row = addRow(RowImpl(this))
    column1?.invoke(row)
    column2?.invoke(row)
    return row
  }

  override fun onApply(callback: () -> Unit): Panel = also { dialogPanel.applyCallbacks.add(callback) }
  override fun onReset(callback: () -> Unit): Panel = also { dialogPanel.resetCallbacks.add(callback) }
  override fun onIsModified(callback: () -> Boolean): Panel = also { dialogPanel.isModifiedCallbacks.add(callback) }

  override fun visible(isVisible: Boolean): PanelImpl = also { container.isVisible = isVisible }
  override fun visibleIf(predicate: ComponentPredicate): PanelImpl = also {
    container.isVisible = predicate()
    predicate.addListener { container.isVisible = it }
  }
  override fun enabled(isEnabled: Boolean): PanelImpl = also { rows.forEach { it.enabled(isEnabled) } }
  override fun enabledIf(predicate: ComponentPredicate): PanelImpl = also { rows.forEach { it.enabledIf(predicate) } }
}

private class CollapsibleRowImpl(parent: PanelImpl, private val content: JComponent) : RowImpl(parent), CollapsibleRow {
  override var expanded: Boolean
    get() = content.isVisible
    set(value) {
      content.isVisible = value
    }
}
