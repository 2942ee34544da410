package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeSpanColumnElement
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeSpanRowElement
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.valueOrDefault

/**
 * Adds the controls of a grid one after another, each with its size in the grid's direction.
 */
abstract class GridBuilder(val grid: BeGrid) {
    protected fun add(size: BeSizingType, multiplier: Int, init: () -> BeControl) {
        // Each add sets a new list, the old items plus one, so the grid sees every control; init
        // runs here, in add order.
        grid.items.set(grid.items.valueOrDefault(listOf()) + init().getBeGridElement(size, multiplier))
    }
}

class HorizontalGridBuilder(grid: BeGrid) : GridBuilder(grid) {
    fun column(size: BeSizingType = BeSizingType.Fit, multiplier: Int = 1, init: () -> BeControl) = add(size, multiplier, init)
}

class VerticalGridBuilder(grid: BeGrid) : GridBuilder(grid) {
    fun row(size: BeSizingType = BeSizingType.Fit, multiplier: Int = 1, init: () -> BeControl) = add(size, multiplier, init)
}

/**
 * Adds the cells of a span grid row by row: a new row starts with its first cell.
 */
class SpanGridBuilder(val grid: BeSpanGrid) {
    fun newRowChild(rowSize: BeSizingType = BeSizingType.Fit,
                    size: BeSizingType = BeSizingType.Fill,
                    columnSpan: Int = 1,
                    rowSpan: Int = 1,
                    init: () -> BeControl) {
        // A new row starts with empty content so existingRowChild can append to it.
        val row = BeSpanRowElement(BeControlSizes.getUnitSize(rowSize)).apply { content.set(listOf()) }
        grid.items.set(grid.items.valueOrDefault(listOf()) + row)
        existingRowChild(size, columnSpan, rowSpan, init)
    }

    fun existingRowChild(size: BeSizingType = BeSizingType.Fill, columnSpan: Int = 1, rowSpan: Int = 1, init: () -> BeControl) {
        // Cells go into the last row; calling this before any newRowChild throws.
        val row = grid.items.valueOrDefault(listOf()).lastOrNull() ?: throw IllegalStateException("No row to add the cell to")
        val cell = BeSpanColumnElement(BeGridElement(init(), BeControlSizes.getUnitSize(size)), columnSpan, rowSpan)
        row.content.set(row.content.valueOrDefault(listOf()) + cell)
    }
}

/**
 * Initializes the common properties of [control] to their defaults.
 */
fun beInit(control: BeControl) = control.beInit()

fun String.label(): BeLabel = label(this)

fun String.labelWithShortcut(): BeLabel = labelWithShortcut(this)

fun IPropertyView<String>.label(lifetime: Lifetime): BeLabel = label(this, lifetime)

/**
 * The text that a text control shows.
 */
val BeAbstractText.text: String get() = getText()
