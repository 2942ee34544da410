package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.ISource
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * A grid: its controls one after another in a row or a column, laid out again whenever its items
 * change. A control that fills takes a share of the spare room by its multiplier; one that fits keeps its
 * preferred size.
 */
class GridViewControl : ViewBinder<BeGrid> {
  override fun bind(viewModel: BeGrid, lifetime: Lifetime): JComponent =
    gridPanel(viewModel, viewModel.items, lifetime) { itemsLifetime, items ->
      items.forEachIndexed { index, element ->
        add(element.content.getView(itemsLifetime), constraints(viewModel.orientation, index, element))
      }
    }

  /**
   * For example, in a horizontal grid the element at index 2 that fills with multiplier 2 gets
   * gridx 2, gridy 0, weightx 2.0, weighty 1.0 and a left inset of 4.
   */
  private fun constraints(orientation: GridOrientation, index: Int, element: BeGridElement) = GridBagConstraints().apply {
    val horizontal = orientation == GridOrientation.Horizontal
    val weight = element.size.weight()
    gridx = if (horizontal) index else 0
    gridy = if (horizontal) 0 else index
    // Across the grid's direction every cell weighs 1.0, so the row or column takes the full cross
    // size.
    weightx = if (horizontal) weight else 1.0
    weighty = if (horizontal) 1.0 else weight
    // Only cells after the first get a gap, so the gaps sit between controls and never at the
    // grid's edge.
    insets = if (index == 0) Insets(0, 0, 0, 0) else if (horizontal) Insets(0, SPACING, 0, 0) else Insets(SPACING, 0, 0, 0)
    anchor = when (element.alignment) {
      BeAlignment.Left -> GridBagConstraints.LINE_START
      BeAlignment.Right -> GridBagConstraints.LINE_END
      BeAlignment.Top -> GridBagConstraints.PAGE_START
      BeAlignment.Bottom -> GridBagConstraints.PAGE_END
      else -> GridBagConstraints.CENTER
    }
    // A centered control never stretches, and a filling one stretches both ways. A fitting control
    // in a row stretches vertically unless it is aligned Left or Right. In a column it stretches
    // horizontally unless it is aligned Top or Bottom.
    fill = when {
      element.alignment == BeAlignment.Center -> GridBagConstraints.NONE
      weight > 0 -> GridBagConstraints.BOTH
      horizontal -> if (element.alignment in listOf(BeAlignment.Left, BeAlignment.Right)) GridBagConstraints.NONE else GridBagConstraints.VERTICAL
      else -> if (element.alignment in listOf(BeAlignment.Top, BeAlignment.Bottom)) GridBagConstraints.NONE else GridBagConstraints.HORIZONTAL
    }
  }
}

/**
 * Gap in pixels between neighbouring cells of a grid.
 */
private const val SPACING = 4

/** A panel of a grid's views, laid out again by [layOut] whenever [items] change; enabled as the grid is. */
private fun <T> gridPanel(grid: BeControl, items: ISource<T>, lifetime: Lifetime, layOut: JPanel.(Lifetime, T) -> Unit): JComponent {
  val panel = JPanel(GridBagLayout())
  // next() ends the previous layout's lifetime, so views bound for the old items stop before the
  // new ones are added.
  val itemLifetimes = SequentialLifetimes(lifetime)
  items.advise(lifetime) {
    val itemsLifetime = itemLifetimes.next()
    // Each change of items replaces every cell, not just the ones that changed.
    panel.removeAll()
    panel.layOut(itemsLifetime, it)
    // Children added after the panel is shown are not laid out or drawn until it is revalidated
    // and repainted.
    panel.revalidate()
    panel.repaint()
  }
  grid.enabled.advise(lifetime) { panel.isEnabled = it }
  return panel
}

/** The share of the spare room that a size takes: its multiplier when it fills, none when it fits. */
private fun BeUnitSize.weight() = if (unit == BeSizingType.Fill) multiplier.toDouble() else 0.0

/**
 * A span grid: its rows one under another, each cell in the next free column of its row, spanning its columns and
 * rows; a column or row that fills takes a share of the spare room. Laid out again whenever its rows change.
 */
class SpanGridViewControl : ViewBinder<BeSpanGrid> {
  override fun bind(viewModel: BeSpanGrid, lifetime: Lifetime): JComponent =
    gridPanel(viewModel, viewModel.items, lifetime) { itemsLifetime, rows ->
      val taken = HashSet<Pair<Int, Int>>()
      // taken holds every column and row covered by earlier cells, including row spans from rows
      // above. For example, a cell at column 0 of row 0 spanning 2 rows pushes row 1's first cell
      // to column 1.
      rows.forEachIndexed { y, row ->
        var x = 0
        // A row with no content still keeps its row index.
        row.content.valueOrNull.orEmpty().forEach { cell ->
          while (x to y in taken) x++
          for (dx in 0 until cell.columnSpan) for (dy in 0 until cell.rowSpan) taken.add(x + dx to y + dy)
          add(cell.content.content.getView(itemsLifetime), GridBagConstraints().apply {
            gridx = x
            gridy = y
            gridwidth = cell.columnSpan
            gridheight = cell.rowSpan
            // The column weight comes from the cell's first column. Columns past the definitions
            // take no spare width.
            weightx = viewModel.columns.getOrNull(x)?.size?.weight() ?: 0.0
            weighty = row.size.weight()
            // Only a filling row stretches its cells vertically; otherwise they stretch across
            // only.
            fill = if (weighty > 0) GridBagConstraints.BOTH else GridBagConstraints.HORIZONTAL
            // The gap goes above and to the left of a cell, never on the first row or column.
            insets = Insets(if (y > 0) SPACING else 0, if (x > 0) SPACING else 0, 0, 0)
          })
          // The next cell starts after every column this one spans.
          x += cell.columnSpan
        }
      }
    }
}
