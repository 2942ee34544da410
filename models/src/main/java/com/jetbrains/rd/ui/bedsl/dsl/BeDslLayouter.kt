/*
 * Builds UI model controls through a small DSL: shared property setup, grid factories, grid
 * element wrapping and a label-plus-target helper. Each grid factory first creates the grid and
 * runs beInit, then runs the caller's block on a builder wrapping that grid. The builder then
 * fills the grid's items. description builds the target before its label and lays the two out in a
 * grid. It then binds the grid's enabled state into its descendants for the given lifetime.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.valueOrDefault

/**
 * Initializes the common control properties; a blank tooltip is stored as null
 */
fun BeControl.beInit(id: String? = "", tooltip: String = "", enabled: Boolean = true, visibility: ControlVisibility = ControlVisibility.Visible) {
    this.enabled.value = enabled
    visible.set(visibility)
    // A null id is stored as an empty string.
    controlId.value = id ?: ""
    this.tooltip.value = if (tooltip.isBlank()) null else tooltip
}

/**
 * Initializes the common control properties from [originalControl]
 */
fun BeControl.beInit(originalControl: BeControl, id: String? = "") {
    // A missing tooltip becomes "" and is stored as null by the other overload, and an unset
    // visibility counts as Visible. The id comes from the parameter and is not taken from
    // originalControl.
    beInit(id, originalControl.tooltip.value ?: "", originalControl.enabled.value, originalControl.visible.valueOrDefault(ControlVisibility.Visible))
}

fun BeGrid.replaceWith(control: BeGrid) : BeGrid {
    // Only the items are taken from control, with an empty list if unset, while this grid keeps
    // its own orientation and spacing.
    items.set(control.items.valueOrDefault(listOf()))
    return this
}

fun BeGrid.setElement(control: BeControl, size: BeSizingType = BeSizingType.Fill, replaceIfPossible: Boolean = false): BeGrid {
    // A BeGrid is merged only when replaceIfPossible is true. Any other control becomes the single
    // element, dropping earlier items.
    return if (control is BeGrid && replaceIfPossible) replaceWith(control)
    else {
        items.set(mutableListOf(control.getBeGridElement(size)))
        this
    }
}

private fun grid(orientation: GridOrientation = GridOrientation.Vertical, intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing) : BeGrid {
    return BeGrid(orientation, intercellSpacing).apply{
        beInit()
        // Starts with an empty mutable list so the builder can add cells.
        items.set(mutableListOf())
    }
}

private fun spanGrid(columnSizes: String, intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing): BeSpanGrid {
    // Entries are not trimmed, so "2*,auto, 3*" gives Fill×2, Fit, then Fill×1, because " 3" fails
    // toIntOrNull. Any entry without a trailing '*', even a blank one, is Fit.
    val sizes = columnSizes.split(',').map { if (it.endsWith("*")) getUnitSize(BeSizingType.Fill, it.substringBefore("*").toIntOrNull() ?: 1) else getUnitSize(BeSizingType.Fit) }
    val columns = sizes.map {BeGridColumnDefinition(it)}

    // Unlike grid, this does not set items, so the span grid's items stay as the constructor left
    // them.
    return BeSpanGrid(columns, intercellSpacing).apply { beInit() }
}

fun getUnitSize(beSizingType: BeSizingType, multiplier: Int = 1): BeUnitSize {
    return BeUnitSize(beSizingType, multiplier)
}

/**
 * Builds a horizontal grid
 */
fun horizontalGrid(intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing,  init: HorizontalGridBuilder.() -> Unit): BeGrid =
        grid(GridOrientation.Horizontal, intercellSpacing).also { HorizontalGridBuilder(it).init() }

/**
 * Builds a span grid whose column sizes are given as a comma-separated list;
 * entries ending with '*' fill the space, the others fit their content
 */
fun verticalGrid(columnsSizes: String, intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing, init: SpanGridBuilder.() -> Unit): BeSpanGrid =
        spanGrid(columnsSizes, intercellSpacing).also { SpanGridBuilder(it).init() }

/**
 * Builds a vertical grid
 */
fun verticalGrid(intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing, init: VerticalGridBuilder.() -> Unit): BeGrid =
        grid(GridOrientation.Vertical, intercellSpacing).also { VerticalGridBuilder(it).init() }

/**
 * Returns BeGridElement for this control
 */
fun BeControl.getBeGridElement(size: BeSizingType = BeSizingType.Fit, multiplier: Int = 1, alignment: BeAlignment = BeAlignment.Default) =
        gridElement(BeControlSizes.getUnitSize(size, multiplier), alignment)

/**
 * Takes an already built unit size, while getBeGridElement converts a sizing type and multiplier
 * first.
 */
private fun BeControl.gridElement(size: BeUnitSize, alignment: BeAlignment = BeAlignment.Default) =
        BeGridElement(this, size, alignment)

/**
 * Builds a grid with a label with [description] and the [target] control.
 * The enabled state of the grid flows into all of its descendants.
 */
fun description(description: String,
                lifetime: Lifetime,
                orientation: GridOrientation = GridOrientation.Horizontal,
                customTargetId: String? = null,
                target: () -> BeControl
) = target().let { targetControl ->
    descriptionLabel(description, targetControl, customTargetId).let {
        if (targetControl.let { it is BeGrid && it.orientation == GridOrientation.Vertical || it is BeSpanGrid || it is BeTreeGrid}) it else it
    }.let { label ->
        when (orientation) {
            // The label goes in a default column and the target in a Fill column, so the target
            // takes the remaining width.
            GridOrientation.Horizontal -> horizontalGrid {
                column { label }
                column(BeSizingType.Fill) { targetControl }
            }
            // The label sits above the target, whose Fill row takes the remaining height.
            GridOrientation.Vertical -> verticalGrid {
                row { label }
                row(BeSizingType.Fill) { targetControl }
            }
        }.apply {
            // The check keeps the grid from binding to itself. Each binding lasts until lifetime
            // ends, so toggling the grid's enabled state enables or disables the label and target
            // together.
            descendants().forEach { if (it != this) this.enabled.flowInto(lifetime, it.enabled) }
        }
    }
}
