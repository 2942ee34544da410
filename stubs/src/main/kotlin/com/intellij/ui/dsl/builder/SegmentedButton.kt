// Stand-in for the IDE platform's UI DSL segmented button: a row of toggle buttons of which one is selected.
package com.intellij.ui.dsl.builder

import java.awt.FlowLayout
import javax.swing.ButtonGroup
import javax.swing.JPanel
import javax.swing.JToggleButton

class SegmentedButton<T> internal constructor(private val renderer: SegmentedButton.ItemPresentation.(T) -> Unit) : JPanel(FlowLayout(FlowLayout.LEFT, 0, 0)) {
  /** How one item shows. */
  class ItemPresentation {
    var text: String? = null
    var toolTipText: String? = null
    var enabled: Boolean = true
  }

  private var buttons = emptyList<Pair<T, JToggleButton>>()
  private val listeners = mutableListOf<(T) -> Unit>()
  internal var cell: Cell<SegmentedButton<T>>? = null

  var items: Collection<T> = emptyList()
    set(value) {
      field = value
      removeAll()
      val group = ButtonGroup()
      buttons = value.map { item ->
        val presentation = ItemPresentation().apply { renderer(item) }
        item to JToggleButton(presentation.text).apply {
          toolTipText = presentation.toolTipText
          isEnabled = presentation.enabled
          group.add(this)
          addActionListener { if (isSelected) listeners.forEach { it(item) } }
        }
      }
      buttons.forEach { add(it.second) }
      revalidate()
      repaint()
    }

  var selectedItem: T?
    get() = buttons.firstOrNull { it.second.isSelected }?.first
    set(value) {
      val button = buttons.firstOrNull { it.first == value }?.second ?: return
      if (!button.isSelected) {
        button.isSelected = true
        value?.let { item -> listeners.forEach { it(item) } }
      }
    }

  fun whenItemSelected(listener: (T) -> Unit): SegmentedButton<T> = apply { listeners.add(listener) }

  /**
   * Gaps, right gap and alignment are ignored in this stub; in the platform they change the cell's
   * layout.
   */
  fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): SegmentedButton<T> = this

  fun gap(rightGap: RightGap): SegmentedButton<T> = this

  fun visible(isVisible: Boolean): SegmentedButton<T> = apply { cell?.visible(isVisible) ?: run { this.isVisible = isVisible } }

  fun align(align: Align): SegmentedButton<T> = this
}
