package com.jetbrains.rd.ui.bindable.views.listControl

/**
 * How a cell of a tree grid is drawn: selected, focused, as an editor, in a table (else in a tree), enabled, and
 * whether search matches are highlighted.
 */
data class RdCellSettings(
    val isSelected: Boolean,
    val hasFocus: Boolean,
    val isEditor: Boolean,
    val isTable: Boolean,
    val isEnabled: Boolean,
    val applyHighlighting: Boolean = false
)
